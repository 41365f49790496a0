/*
 * Treats a click as a double click when it comes within 800 ms of the last accepted click. The
 * timestamp is static and shared by all callers, and a rejected click does not reset it.
 */
package com.telrolio.catchxblack.utils;

/**
 * 双击
 */
public class DoubleClickUtil {
    private static long lastClickTime;
    private static final long TIME = 800;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
