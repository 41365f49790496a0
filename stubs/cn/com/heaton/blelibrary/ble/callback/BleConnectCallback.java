// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

public abstract class BleConnectCallback<T> {
    /** The device's connection state changed (read it from the device). */
    public abstract void onConnectionChanged(T device);

    public void onConnectFailed(T device, int errorCode) {
    }

    public void onConnectCancel(T device) {
    }

    /** gatt is null for the stand-in device, which has no GATT client. */
    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    /** Connected and services discovered: the device can be written and notified. */
    public void onReady(T device) {
    }
}
