/*
 * Collects the product names, history and point type codes and vehicle state codes that the app
 * compares against. It also provides small UI and geometry helpers. The button helpers disable or
 * enable a view at once and post a matching alpha change, so the fade is applied on the view's
 * message queue. calLocationByDistanceAndLocationAndDirection projects a point over a sphere and
 * rounds it with a US-locale formatter from getFormatNumber. shiftLanguage switches the app
 * between Chinese and English. A lazily created singleton carries the one instance field,
 * WORKFLAG_2, which getSafeDistance reads.
 */
package com.telrolio.catchxfast.catchxlin;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolio.base.manager.PrefManager;
import com.telrolio.catchxfast.catchxlin.enumState.WORKFLAG;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FlyConfig {
    public static final String EKF_CATCHX_PRO = "EKF_CATCHX_PRO";
    public static final String EKF_CATCHX_2 = "EKF_CATCHX_2";
    public static final String EKF_CATCHX_4 = "EKF_CATCHX_4";
    /**
     * Per-instance work mode, defaulting to the two-hopper CatchX; getSafeDistance consults it.
     */
    public WORKFLAG WORKFLAG_2=WORKFLAG.WORK_CATCHX_2;
    public static final String HARD_CATCHX_PRO_BOHAI = "CatchX Pro";
    public static final String HARD_CATCHX_Pro_LINHUI = "CatchX Pro";
    public static final String HARD_CATCHX_2 = "CatchX Black(2 Hoppers)";
    public static final String HARD_CATCHX_4 = "CatchX(4 Hoppers)";
    public static final String HARD_SONAR_BOHAI = "Curiosity Fish Finder";
    public static final String HARD_SONAR_LINHUI = "Curiosity Fish Finder";
    public static final String HARD_SHARKX="SharkX";
    public static final String HARD_SHARKX_PLUS="SharkX Plus";
    public static final String HARD_LURA_MATE="Lure Mate";
    public static final int POINT_TYPE_SHARKX_HISTORY=21;//s3历史信号点
    public static final int POINT_TYPE_SHARKX_SIGN=22;//s3信号点
    public static final int POINT_TYPE_SHARKX_NEW=23;//s3信号点
    public static final int History_Mobula_type_4 =4;
    public static final int History_Mobula_type_5 =5;
    public static final int History_catchX_type_cast =6;
    public static final int satellites =-1;

    public static final int History_catchX_type_mulP =7;
    public static final int History_catchX_type_region =8;
    public static final String HARD_MOBULA="MOBULA";

    /**
     * Ship state codes 0 to 9, kept separate from the state_connect_* set below, which reuses the
     * same numbers with other meanings.
     */
    public static final int ship_state_connect_fail=0;
    public static final int ship_state_connect_success=1;
    public static final int ship_state_connect_success_fail=2;
    public static final int ship_state_connect_auto=3;
    public static final int ship_state_connect_manual=4;
    public static final int ship_state_connect_rtl=5;
    public static final int ship_state_connect_land=6;
    public static final int ship_state_connect_loter=7;
    public static final int ship_state_connect__low_battery=8;
    public static final int ship_state_connect_low_voltage=9;


    public static final int state_connect_fail=0;
    public static final int state_connect_success=1;
    public static final int state_connect_fly_auto=2;
    public static final int state_connect_fly_rtl=3;
    public static final int state_connect_fly_land=4;
    public static final int state_connect_fly_posthold=5;
    public static final int state_connect_fly_loter=6;
    public static final int state_connect_fly_rtl_low_battery=7;
    public static final int state_connect_fly_rtl_low_voltage=8;
    public static final int state_connect_fly_no_operation=9;
    public static final int state_connect_fly_no_satellite=10;
    public static final int state_connect_fly_guided =7;
    /**
     * Both branches of the check call PrefManager.getCatchXSafeDistance(), so the result is that
     * stored value whatever WORKFLAG_2 holds.
     */
    public int getSafeDistance(){
        int safeDis=WORKFLAG_2==WORKFLAG.WORK_CATCHX_2?PrefManager.getInstance().getCatchXSafeDistance():PrefManager.getInstance().getCatchXSafeDistance();
        return safeDis;
    }

    private static FlyConfig flyConfig;
    private static final double DEF_PI = 3.14159265359; // PI
    private static final double DEF_PI180= 0.01745329252; // PI/180.0
    private static final double DEF_R =6370693.5; // radius of earth
    /**
     * Mean earth radius in metres; the projection divides distance by it to get an angular
     * distance in radians.
     */
    private static final double earth_R =6371000; // radius of earth
    private final static DecimalFormat df = new DecimalFormat("0.000000000");





    private FlyConfig(){}


    /**
     * Lazily creates the instance on first call; the constructor is private.
     */
    public static FlyConfig getIns()
    {
        if(flyConfig==null) flyConfig=new FlyConfig();
        return flyConfig;
    }

    /**
     * Clickable and enabled change at once, but the background alpha (255 opaque, 100 about 39
     * percent) is posted and applies after already queued work on that view.
     */
    public static void setBtnEnable(final CheckBox btn, final boolean state) {
        if (state)
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(255);
                }
            });
        else
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(100);
                }
            });
        // Only the CheckBox variant also toggles clickable; the Button and TextView variants set
        // enabled alone.
        btn.setClickable(state);
        btn.setEnabled(state);
    }

    public static void setBtnEnable(final Button btn, final boolean state){
        if(state)
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(255);
                }
            });
        else
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(100);
                }
            });
        btn.setEnabled(state);
    }


    /**
     * Same background fade as the Button variant, for TextViews used as buttons; the view must
     * have a background drawable.
     */
    public static void setBtnEnable(final TextView btn, final boolean state){
        if(state)
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(255);
                }
            });
        else
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(100);
                }
            });
        btn.setEnabled(state);
    }


    /**
     * Fades the whole view (1.0 or 0.5 alpha) rather than its background, so views without a
     * background also work.
     */
    public static void setTextEnable(final View btn, final boolean state){
        if(state)
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.setAlpha(1f);
                }
            });
        else
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.setAlpha(0.5f);
                }
            });
        btn.setEnabled(state);
    }

    /**
     * Fades the ImageView's content drawable rather than its background, so the view must have an
     * image set.
     */
    public static void setLinBtnEnable(final ImageView btn, final boolean state){
        if(state)
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getDrawable().setAlpha(255);
                }
            });
        else
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getDrawable().setAlpha(100);
                }
            });
        btn.setEnabled(state);
    }



    /**
     * 内容:根据坐标点和距离,得到后一个点  赤道：111*1000 1f,1f
     * 参数:LatLng 起点  distance：距离(米)  angle：角度 */
    public static double[] calLocationByDistanceAndLocationAndDirection(double angle, double lng, double lat, double distance) {
        double[] lngLat = new double[2];
        double dist =distance/earth_R;
        double startLng = lng;
        double startLat = lat;
        startLng = Math.toRadians(startLng);
        startLat = Math.toRadians(startLat);
        double brng = Math.toRadians(angle);
        double endLat = Math.asin(Math.sin(startLat) * Math.cos(dist) + Math.cos(startLat) * Math.sin(dist) * Math.cos(brng));
        double endLng = startLng + Math.atan2(Math.sin(brng) * Math.sin(dist) * Math.cos(startLat), Math.cos(dist) - Math.sin(startLat) * Math.sin(endLat));
        endLng = Math.toDegrees(endLng);
        endLat = Math.toDegrees(endLat);
        // Rounding through a US-locale formatter keeps '.' as the decimal separator, so
        // Double.parseDouble succeeds on devices whose locale uses a comma. Results are rounded to
        // 8 decimal places.
        DecimalFormat decimalFormat=getFormatNumber("0.00000000");
        lngLat[0] = Double.parseDouble(decimalFormat.format(endLng));
        lngLat[1] = Double.parseDouble(decimalFormat.format(endLat));
        return  lngLat;
    }

    public static DecimalFormat getFormatNumber(String pattern) {
        // Locale.US fixes the separators; applyPattern then sets the digit count, for example
        // "0.00000000" for eight decimals.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * Only the exact string "zh" selects Chinese, and any other value falls back to English; lang
     * must be non-null. Both the JVM default locale and the resources configuration are updated,
     * so getString and locale-sensitive formatting follow the switch.
     */
    public static void shiftLanguage(Context context,String lang) {
        if(lang.equals("zh")){
            Locale.setDefault(Locale.CHINESE);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.locale = Locale.CHINESE;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        }else{
            Locale.setDefault(Locale.ENGLISH);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.locale = Locale.ENGLISH;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }

    }


    /**
     * Line colours as #RRGGBB hex strings.
     */
    public static final String KEY_VALID_line_color="#ffffff";
    public static final String KEY_VALID_line_mission_color="#f23530";
    public static final String KEY_VALID_line_green_color="#04d252";
}
