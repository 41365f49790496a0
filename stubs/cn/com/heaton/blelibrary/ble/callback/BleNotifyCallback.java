// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    /** Data arrived on the notify characteristic (characteristic.getValue()). */
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {
    }

    public void onNotifyCanceled(T device) {
    }
}
