// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble.model;

/**
 * Parsed advertisement of a scanned device (the stand-in device advertises only its name).
 */
public class ScanRecord {
    private final String deviceName;
    private final byte[] bytes;

    public ScanRecord(String deviceName, byte[] bytes) {
        this.deviceName = deviceName;
        this.bytes = bytes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
