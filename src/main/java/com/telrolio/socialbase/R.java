package com.telrolio.socialbase;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int item_animation_fall_down = 2130772019;

    public static final int item_animation_from_bottom = 2130772020;

    public static final int item_animation_from_right = 2130772021;

    public static final int layout_animation_fall_down = 2130772022;

    public static final int layout_animation_from_bottom = 2130772023;

    public static final int layout_animation_from_right = 2130772024;

    public static final int null_anim = 2130772032;

    private anim() {
    }
  }

  public static final class attr {
    public static final int color_countdown = 2130968893;

    public static final int color_normal = 2130968894;

    public static final int is_format_phone = 2130969273;

    public static final int percent = 2130969821;

    public static final int pro_check_icon = 2130969877;

    public static final int pro_text1 = 2130969878;

    public static final int pro_text2 = 2130969879;

    public static final int pro_text_color = 2130969880;

    public static final int pro_text_size = 2130969881;

    public static final int pro_uncheck_icon = 2130969882;

    public static final int use_type = 2130970260;

    private attr() {
    }
  }

  public static final class color {
    public static final int color_75 = 2131099797;

    public static final int social_accent_color = 2131100408;

    public static final int social_black = 2131100412;

    public static final int social_black10 = 2131100413;

    public static final int social_black15 = 2131100414;

    public static final int social_black20 = 2131100415;

    public static final int social_black25 = 2131100416;

    public static final int social_black30 = 2131100417;

    public static final int social_black35 = 2131100418;

    public static final int social_black40 = 2131100419;

    public static final int social_black45 = 2131100420;

    public static final int social_black5 = 2131100421;

    public static final int social_black50 = 2131100422;

    public static final int social_black55 = 2131100423;

    public static final int social_black60 = 2131100424;

    public static final int social_black65 = 2131100425;

    public static final int social_black70 = 2131100426;

    public static final int social_black75 = 2131100427;

    public static final int social_black80 = 2131100428;

    public static final int social_black85 = 2131100429;

    public static final int social_black90 = 2131100430;

    public static final int social_black95 = 2131100431;

    public static final int social_cancel_text_color = 2131100432;

    public static final int social_color_00b = 2131100434;

    public static final int social_color_046 = 2131100435;

    public static final int social_color_33 = 2131100436;

    public static final int social_color_66 = 2131100437;

    public static final int social_color_7bc7d6 = 2131100439;

    public static final int social_color_7bc7d612 = 2131100440;

    public static final int social_color_7bc7d648 = 2131100441;

    public static final int social_color_99 = 2131100442;

    public static final int social_color_cc = 2131100446;

    public static final int social_color_confirm = 2131100447;

    public static final int social_color_df = 2131100448;

    public static final int social_color_divider = 2131100449;

    public static final int social_color_error = 2131100450;

    public static final int social_color_f2 = 2131100451;

    public static final int social_color_line = 2131100453;

    public static final int social_color_success = 2131100454;

    public static final int social_color_warning = 2131100455;

    public static final int social_confirm_text_color = 2131100456;

    public static final int social_line_color = 2131100457;

    public static final int social_primary_color = 2131100459;

    public static final int social_primary_dark_color = 2131100460;

    public static final int social_text_color = 2131100462;

    public static final int social_text_hint_color = 2131100463;

    public static final int social_white = 2131100468;

    public static final int social_white10 = 2131100469;

    public static final int social_white15 = 2131100470;

    public static final int social_white20 = 2131100471;

    public static final int social_white25 = 2131100472;

    public static final int social_white30 = 2131100473;

    public static final int social_white35 = 2131100474;

    public static final int social_white40 = 2131100475;

    public static final int social_white45 = 2131100476;

    public static final int social_white5 = 2131100477;

    public static final int social_white50 = 2131100478;

    public static final int social_white55 = 2131100479;

    public static final int social_white60 = 2131100480;

    public static final int social_white65 = 2131100481;

    public static final int social_white70 = 2131100482;

    public static final int social_white75 = 2131100483;

    public static final int social_white80 = 2131100484;

    public static final int social_white85 = 2131100485;

    public static final int social_white90 = 2131100486;

    public static final int social_white95 = 2131100487;

    public static final int social_window_background_color = 2131100488;

    public static final int status_half_transparent = 2131100508;

    public static final int transparent = 2131100522;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_default_pl43 = 2131231145;

    public static final int sbase_clear_edit = 2131231633;

    public static final int sbase_ic_back = 2131231634;

    public static final int sbase_ic_checkbox_checked = 2131231635;

    public static final int sbase_ic_checkbox_disable = 2131231636;

    public static final int sbase_ic_compound_normal = 2131231637;

    public static final int sbase_ic_default_error = 2131231638;

    public static final int sbase_ic_image_error = 2131231639;

    public static final int sbase_ic_layout_error = 2131231640;

    public static final int sbase_ic_loading_spinner = 2131231641;

    public static final int sbase_load_err = 2131231642;

    public static final int sbase_progress_loading = 2131231643;

    public static final int sbase_selector_checkbox = 2131231644;

    public static final int sbase_selector_menu_cancel_btn = 2131231645;

    public static final int sbase_shape_f2 = 2131231646;

    public static final int sbase_social_transparent_selector = 2131231647;

    public static final int sbase_tips_error_ic = 2131231648;

    public static final int sbase_tips_finish_ic = 2131231649;

    public static final int sbase_tips_warning_ic = 2131231650;

    private drawable() {
    }
  }

  public static final class id {
    public static final int cb_check = 2131296468;

    public static final int container = 2131296531;

    public static final int iv_back = 2131296749;

    public static final int iv_toast_icon = 2131296802;

    public static final int ll_grogress = 2131296851;

    public static final int ll_progress_bar = 2131296871;

    public static final int mToolbar = 2131296905;

    public static final int pw_progress = 2131297048;

    public static final int rv_menu_list = 2131297106;

    public static final int sbase_img_err = 2131297121;

    public static final int sbase_text_tip = 2131297122;

    public static final int sbase_tv_refresh = 2131297123;

    public static final int tv_menu_cancel = 2131297476;

    public static final int tv_menu_text = 2131297477;

    public static final int tv_protocol_text = 2131297516;

    public static final int tv_title = 2131297567;

    public static final int tv_toast_message = 2131297569;

    public static final int use_height = 2131297619;

    public static final int use_padding_top = 2131297620;

    public static final int v_menu_line = 2131297628;

    public static final int vs_error_refresh = 2131297667;

    public static final int vs_loading = 2131297668;

    private id() {
    }
  }

  public static final class layout {
    public static final int sbase_common_title = 2131493159;

    public static final int sbase_dialog_menu = 2131493160;

    public static final int sbase_dialog_toast = 2131493161;

    public static final int sbase_item_menu = 2131493162;

    public static final int sbase_layout_loading_error = 2131493163;

    public static final int sbase_layout_loading_view = 2131493164;

    public static final int sbase_layout_protoco_view = 2131493165;

    public static final int sbase_root_container = 2131493166;

    private layout() {
    }
  }

  public static final class string {
    public static final int sbase_code_send = 2131886692;

    public static final int sbase_get_code_again = 2131886693;

    public static final int sbase_load_failed_try_again = 2131886694;

    public static final int sbase_net_no_network = 2131886695;

    public static final int sbase_net_system_error = 2131886696;

    public static final int sbase_net_timeout = 2131886697;

    public static final int sbase_refresh = 2131886698;

    public static final int social_cancel = 2131886704;

    public static final int social_confirm = 2131886706;

    private string() {
    }
  }

  public static final class style {
    public static final int SocialTheme = 2131952039;

    public static final int activityAnimation = 2131952729;

    private style() {
    }
  }

  public static final class styleable {
    public static final int ClearEditText_is_format_phone = 0;

    public static final int CountdownView_color_countdown = 0;

    public static final int CountdownView_color_normal = 1;

    public static final int ProtocolView_pro_check_icon = 0;

    public static final int ProtocolView_pro_text1 = 1;

    public static final int ProtocolView_pro_text2 = 2;

    public static final int ProtocolView_pro_text_color = 3;

    public static final int ProtocolView_pro_text_size = 4;

    public static final int ProtocolView_pro_uncheck_icon = 5;

    public static final int ScaleImageView_percent = 0;

    public static final int StatusBarHeightView_use_type = 0;

    public static final int SwitchButton_android_checked = 1;

    public static final int SwitchButton_android_enabled = 0;

    public static final int SwitchButton_sbtn_check_bg = 2;

    public static final int SwitchButton_sbtn_un_check_bg = 3;

    public static final int[] ClearEditText = {
      2130969273
    };

    public static final int[] CountdownView = {
      2130968893, 2130968894
    };

    public static final int[] ProtocolView = {
      2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882
    };

    public static final int[] ScaleImageView = {
      2130969821
    };

    public static final int[] StatusBarHeightView = {
      2130970260
    };

    public static final int[] SwitchButton = {
       16842766,  16843014,  2130969942,  2130969945
    };

    private styleable() {
    }
  }

  public static final class xml {
    public static final int network = 2132082689;

    private xml() {
    }
  }
}
