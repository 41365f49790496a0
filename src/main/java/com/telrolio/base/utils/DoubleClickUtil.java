package com.telrolio.base.utils;

public class DoubleClickUtil {
    private static final long TIME = 600;
    private static long lastClickTime;

    /**
     * 快速点击的时间间隔是否小于600毫秒
     *
     * @return boolean If the time interval of fast clicks is less than 600 milliseconds, it returns true;
     * otherwise, it returns false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A fast click does not move lastClickTime, so the 600 ms window counts from the last
        // accepted click. A zero or negative gap is accepted.
        if (timeD > 0 && timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
