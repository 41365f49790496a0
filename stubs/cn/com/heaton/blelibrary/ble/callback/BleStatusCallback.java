// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble.callback;

/** The Bluetooth adapter was turned on or off. */
public interface BleStatusCallback {
    void onBluetoothStatusChanged(boolean isOn);
}
