/*
 * Mutable snapshot of one vehicle's telemetry and UI flags, kept in public fields that other code
 * reads and writes directly. Positions start at longitude 0, latitude 0 until updated.
 */
package com.telrolio.catchxblack.catchxlin.bean;

import com.mapbox.geojson.Point;

public class UavCatchx {
    public final String ID_ICON_AIRPORT = "ID_ICON_AIRPORT";

    public int selectFlag = 1;
    public boolean isCompassIng = false;
    public boolean isSelectHomeing = false;
    public float realt = 0;
    public float speed = 0;
    public float yaw = 0;
    public int curmode = -1;
    /**
     * fromLngLat takes longitude first.
     */
    public Point pos = Point.fromLngLat(0,0);
    public Point catchXhome = Point.fromLngLat(0,0);
    public boolean fixpos = false; //判断gps是否正常
    public int armed = 0; // 飞机是锁定还是解锁
    public boolean sethome = false;
    public long date;//当前时间
    public boolean isCatchxFirst = true;
    public double voltage2 = 0;
    public double battery = 0;
    public double current_battery = 0;
    public boolean startDraw = false; // 轨迹是否开始

    public Point getCatchXhome() {
        return catchXhome;
    }

    public void setCatchXhome(Point catchXhome) {
        this.catchXhome = catchXhome;
    }

    /**
     * The lock covers only these two accessors; direct use of the public field bypasses it.
     */
    public synchronized boolean isCompassIng() {
        return isCompassIng;
    }

    public synchronized void setCompassIng(boolean compassIng) {
        isCompassIng = compassIng;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }
}
