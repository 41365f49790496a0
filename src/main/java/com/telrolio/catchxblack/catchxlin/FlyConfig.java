/*
 * Provides UI helpers that enable or dim controls, a number-formatter factory, and a lazily
 * created singleton carrying one WORKFLAG field. Each enable helper posts its alpha change to the
 * view's message queue, so the change runs on the UI thread after the current work. setEnabled, by
 * contrast, takes effect immediately on the calling thread.
 */
package com.telrolio.catchxblack.catchxlin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telrolio.catchxblack.catchxlin.enumState.WORKFLAG;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FlyConfig {
    public static final String EKF_CATCHX_2 = "EKF_CATCHX_2";

    private static FlyConfig flyConfig;
    /**
     * Integer state codes numbered 0 to 9, consecutive and unique.
     */
    public static final int ship_state_connect_fail = 0;
    public static final int ship_state_connect_success = 1;
    public static final int ship_state_connect_success_fail = 2;
    public static final int ship_state_connect_auto = 3;
    public static final int ship_state_connect_manual = 4;
    public static final int ship_state_connect_rtl = 5;
    public static final int ship_state_connect_land = 6;
    public static final int ship_state_connect_loter = 7;
    public static final int ship_state_connect__low_battery = 8;
    public static final int ship_state_connect_low_voltage = 9;
    /**
     * The only instance field, reached through getIns; it starts as WORKFLAG.WORK_CATCHX_2.
     */
    public WORKFLAG WORKFLAG_2 = WORKFLAG.WORK_CATCHX_2;

    private FlyConfig() {
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static FlyConfig getIns() {
        if (flyConfig == null) {
            flyConfig = new FlyConfig();
        }
        return flyConfig;
    }


    /**
     * Background alpha uses the Drawable 0 to 255 scale: 255 when enabled and 100, about 39
     * percent opacity, when disabled.
     */
    public static void setBtnEnable(Button btn, boolean enable) {
        if (enable) {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(255);
                }
            });
        } else {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getBackground().setAlpha(100);
                }
            });
        }
        btn.setEnabled(enable);

    }

    /**
     * Works on any View through View.setAlpha, whose scale runs from 0 to 1: fully opaque when
     * enabled and half opaque when disabled.
     */
    public static void setTextEnable(View btn, boolean enable) {
        if (enable) {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.setAlpha(1);

                }
            });
        } else {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.setAlpha((float) 0.5f);
                }
            });
        }
        btn.setEnabled(enable);

    }

    /**
     * Dims the ImageView's foreground drawable rather than its background, using the same 255 and
     * 100 levels as setBtnEnable.
     */
    public static void setLinBtnEnable(ImageView btn, boolean enable) {
        if (enable) {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getDrawable().setAlpha(255);
                }
            });

        } else {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.getDrawable().setAlpha(100);
                }
            });
        }
        btn.setEnabled(enable);

    }


    /**
     * Uses en-US symbols, so the decimal separator is a period whatever the device locale. With
     * pattern 0.00, 2.5 gives 2.50 and 0.456 gives 0.46.
     */
    public static DecimalFormat getFormatNumber(String formatNumber) {

        // The cast relies on getNumberInstance returning a DecimalFormat for this locale.
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        format.applyPattern(formatNumber);
        return format;

    }
}
