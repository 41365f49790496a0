// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble.queue;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * A queued write: data for some devices, sent delay ms after the previous queued write.
 */
public class RequestTask {
    private final BleDevice[] devices;
    private final byte[] data;
    private final long delay;

    private RequestTask(BleDevice[] devices, byte[] data, long delay) {
        this.devices = devices;
        this.data = data;
        this.delay = delay;
    }

    public BleDevice[] getDevices() {
        return devices;
    }

    public byte[] getData() {
        return data;
    }

    public long getDelay() {
        return delay;
    }

    public static class Builder {
        private BleDevice[] devices = new BleDevice[0];
        private byte[] data;
        private long delay;

        public Builder devices(BleDevice... devices) {
            this.devices = devices == null ? new BleDevice[0] : devices;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public RequestTask build() {
            return new RequestTask(devices, data, delay);
        }
    }
}
