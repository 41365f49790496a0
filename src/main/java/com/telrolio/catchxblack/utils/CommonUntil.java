/*
 * Formats a count of seconds as mm:ss below 3600, or hh:mm:ss from 3600 up, padding each part to
 * two digits. Example: 3725 gives h=1, m=125/60=2, s=5, so "01:02:05"; 65 gives "01:05".
 */
package com.telrolio.catchxblack.utils;

public class CommonUntil {

    /**
     * 将long的秒转换成时间格式
     */
    public static String formatTimeS(long ms) {
        int h;
        StringBuffer recodeTime = new StringBuffer();
        if (ms >= 3600) {
            h = (int) (ms / 3600);
            recodeTime.append(((h < 10) ? "0" + h : h) + ":");
            changeSeconds(ms, (int) (ms % 3600 / 60), recodeTime);
        } else {
            changeSeconds(ms, (int) (ms % 3600 / 60), recodeTime);
        }
        return recodeTime.toString();
    }


    private static void changeSeconds(long ms, int m, StringBuffer recodeTime) {
        recodeTime.append(((m < 10) ? "0" + m : "" + m) + ":");
        // ms % 3600 % 60 equals ms % 60, the seconds within the minute.
        int s = (int) (ms % 3600 % 60);
        recodeTime.append((s < 10) ? "0" + s : "" + s);
    }


}
