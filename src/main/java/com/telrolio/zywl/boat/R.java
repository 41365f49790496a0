package com.telrolio.zywl.boat;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static final int black = 2131099776;

    public static final int purple_200 = 2131100396;

    public static final int purple_500 = 2131100397;

    public static final int purple_700 = 2131100398;

    public static final int splashColor = 2131100506;

    public static final int teal_200 = 2131100515;

    public static final int teal_700 = 2131100516;

    public static final int white = 2131100561;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int ic_launcher_background = 2131231151;

    public static final int ic_launcher_foreground = 2131231152;

    public static final int splash = 2131231789;
  }

  public static final class id {
    private id() {
    }

    public static final int btn_weather = 2131296446;

    public static final int catchx = 2131296464;

    public static final int img_logo = 2131296712;

    public static final int spinner = 2131297220;

    public static final int update = 2131297616;
  }

  public static final class layout {
    private layout() {
    }

    public static final int activity_main = 2131492895;

    public static final int activity_splash = 2131492900;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131624011;

    public static final int ic_launcher_round = 2131624012;
  }

  public static final class string {
    private string() {
    }

    public static final int app_name = 2131886108;

    public static final int app_name_splash = 2131886109;

    public static final int mapbox_access_token = 2131886473;
  }

  public static final class style {
    private style() {
    }

    public static final int SplashTheme = 2131952040;

    public static final int Theme_Yudian = 2131952278;

    public static final int WxTheme = 2131952728;
  }
}
