// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleMtuCallback<T> {
    public void onMtuChanged(T device, int mtu, int status) {
    }
}
