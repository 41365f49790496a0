package com.telrolio.update.bean;

import java.io.Serializable;

/**
 * One firmware release of a device, as the server lists it: the file at address, its MD5 and the
 * version name the file is saved under. status and currentVersion are filled in on the phone.
 */
public class Firmware implements Serializable {

    private String versionName;
    /** Download URL of the firmware file. */
    private String address;
    /** MD5 of the file, hex; compared case-insensitively with the downloaded file. */
    private String md5;
    private String descriptions;
    /** 0 not downloaded, 1 downloading, 2 downloaded and verified. */
    private int status;
    /** True when this is the version the connected device runs. */
    private boolean currentVersion;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(boolean currentVersion) {
        this.currentVersion = currentVersion;
    }
}
