package com.telrolio.update.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One device in the firmware list: its type and name, the address and port its firmware is
 * uploaded to, and its releases, newest first. currentVersion is the version the connected device
 * reported, set on the phone.
 */
public class FirmwareInfo implements Serializable {

    private int deviceType;
    private String deviceName;
    private String ip;
    private int port;
    private String currentVersion;
    private List<Firmware> firmware;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<Firmware> getFirmware() {
        return firmware;
    }

    public void setFirmware(List<Firmware> firmware) {
        this.firmware = firmware;
    }
}
