// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. It carries one reading received from the stand-in sonar.
package com.bhsh.fishing.detector.external;

import java.util.ArrayList;
import java.util.List;

/**
 * One sonar ping: bottom depth in metres, water temperature in degrees Celsius, battery percent
 * (-1 while unknown) and the fish echoes found above the bottom.
 */
public class FishingDetectorData {
    private float depth;
    private float temp;
    private int battery = -1;
    private final List<Fish> fishList = new ArrayList<>();
    /** Echo strength per sample, 0..15, from the surface (index 0) down to {@link #getRange()}. */
    private int[] echo = new int[0];
    private float range;
    private boolean alarm;
    private long timeMillis;

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public List<Fish> getFishList() {
        return fishList;
    }

    public int[] getEcho() {
        return echo;
    }

    public void setEcho(int[] echo) {
        this.echo = echo;
    }

    /** Depth in metres covered by the echo samples. */
    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    /** True when the sonar raised its fish alarm for this ping. */
    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /** A fish echo: type 1 small, 2 medium, 3 large; depth in metres. */
    public static class Fish {
        private final int fishType;
        private final float depth;

        public Fish(int fishType, float depth) {
            this.fishType = fishType;
            this.depth = depth;
        }

        public int getFishType() {
            return fishType;
        }

        public float getDepth() {
            return depth;
        }
    }
}
