/*
 * Holds one logged frame as plain public mutable fields with no behavior, tied to a log through
 * logId.
 */
package com.telrolio.database.entity;

public class LogFrame {
    public int id;
    public String logId;
    public double x;
    public double y;
    public double z;
    public double direction;
    public double pitch;
    public double roll;
    /**
     * Home coordinates are boxed so they can be null, while latitude and longitude are primitives
     * that default to 0.
     */
    public Double homeLatitude;
    public Double homeLongitude;
    public double latitude;
    public double longitude;
    public float height;
    public int arrive;
    public float vSpeed;
    public float hSpeed;
    public int hookCastCabin;
    public float weight;
    public float distance;
    public int fcMode;
    public float electric;
    public float fcVoltage;
}
