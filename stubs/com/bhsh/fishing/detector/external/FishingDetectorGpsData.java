// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. A GPS fix handed to the SDK while a record runs.
package com.bhsh.fishing.detector.external;

public class FishingDetectorGpsData {
    private double latitude;
    private double longitude;
    private long timeMillis;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
