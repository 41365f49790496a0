package com.telrolio.catchxfast.catchxlin.bean;

/**
 * The boat's flight mode from the last HEARTBEAT custom_mode: 0 MANUAL, 5 LOITER, 10 AUTO, 11 RTL.
 * -1 until the first heartbeat.
 */
public class RoverMode {
    public static final int MANUAL = 0;
    public static final int LOITER = 5;
    public static final int AUTO = 10;
    public static final int RTL = 11;

    private int mode = -1;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "RoverMode{mode=" + mode + '}';
    }
}
