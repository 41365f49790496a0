/*
 * Debounces clicks app-wide: one static timestamp is shared by all callers, so a click within 800
 * ms of the last accepted click on any button is rejected.
 */
package com.telrolio.catchxfast.utils;

/**
 * 按钮双重按压事件拦截
 */
public class DoubleClickUtil {
    // 两次点击按钮之间的点击间隔不能少于800毫秒
    private static final long TIME = 800;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {

        long curClickTime = System.currentTimeMillis();
        long timeInterval = (curClickTime - lastClickTime);
        // Only accepted clicks move lastClickTime: accept at 1000 ms, reject at 1500, accept at
        // 1900.
        if (timeInterval > 0 && timeInterval < TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
