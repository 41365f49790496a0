// Stand-in for Android-BLE (cn.com.heaton.blelibrary, com.github.aicareles:Android-BLE, JitPack only,
// not served by Maven Central; no Bluetooth device here). Its one device carries the bytes over
// TCP to a boat stand-in on this machine, see Ble.
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;

/**
 * The BLE entry point (singleton). There is one device to find: {@link #DEVICE_NAME}. Its
 * "GATT link" is a TCP connection to a boat stand-in on this machine, so what the app writes to
 * the write characteristic goes to the boat byte for byte and what the boat sends comes back as
 * notifications (at most mtu-3 bytes each), the same MAVLink bytes as the app's TCP path.
 * <p>
 * Where the link goes: system properties {@code blelibrary.standin.host} (default: this
 * machine's loopback address) and {@code blelibrary.standin.port} (default {@link #DEFAULT_PORT},
 * the port the mini's TCP path uses); {@code blelibrary.standin.name} renames the device.
 * <p>
 * Scan, connection and MTU callbacks arrive on the main thread, notifications on the link's
 * reader thread, like a GATT callback thread.
 */
public final class Ble {
    private static final String TAG = "Ble";

    public static final String DEFAULT_NAME = "RIPMINI_STANDIN";
    public static final String DEVICE_NAME = System.getProperty("blelibrary.standin.name", DEFAULT_NAME);
    public static final int DEFAULT_PORT = 6000;
    /** Address of the one device. */
    public static final String DEVICE_ADDRESS = "02:00:00:00:00:01";

    private static final int ATT_HEADER = 3;
    /** Error codes given to onConnectFailed. */
    public static final int CONNECT_FAILED = 2523;
    public static final int READ_FAILED = 2530;

    private static volatile Ble sInstance;

    public static Ble getInstance() {
        if (sInstance == null) {
            synchronized (Ble.class) {
                if (sInstance == null) {
                    sInstance = new Ble();
                }
            }
        }
        return sInstance;
    }

    public static Options options() {
        return getInstance().mOptions;
    }

    private final Options mOptions = new Options();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService mScanTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ble-standin-scan");
        t.setDaemon(true);
        return t;
    });
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ble-standin-write");
        t.setDaemon(true);
        return t;
    });
    private final BleDevice mDevice = new BleDevice(DEVICE_ADDRESS, DEVICE_NAME);

    private boolean mInited;
    private volatile boolean mEnabled = true;
    private BleStatusCallback mStatusCallback;

    private BleScanCallback<BleDevice> mScanCallback;
    private ScheduledFuture<?> mScanTask;
    private ScheduledFuture<?> mScanEnd;

    private BleConnectCallback<BleDevice> mConnectCallback;
    private volatile BleNotifyCallback<BleDevice> mNotifyCallback;
    private volatile Socket mSocket;
    private volatile OutputStream mOut;
    private volatile int mMtu = 23;
    private Thread mReader;

    private Ble() {
    }

    // ---- options / adapter ----

    public static class Options {
        /**
         * These flags and maxConnectNum are only stored, because no code in this class reads them,
         * whereas the library acts on them when logging, raising errors, reconnecting, filtering
         * repeated scan results and limiting connections.
         */
        public boolean logBleEnable;
        public boolean throwBleException;
        public boolean autoConnect;
        public boolean ignoreRepeat;
        public long connectTimeout = 10000;
        public int maxConnectNum = 7;
        public UUID uuidWriteCha;
        public UUID[] uuidServicesExtra = new UUID[0];

        public Options setLogBleEnable(boolean enable) {
            logBleEnable = enable;
            return this;
        }

        public Options setThrowBleException(boolean enable) {
            throwBleException = enable;
            return this;
        }

        public Options setAutoConnect(boolean enable) {
            autoConnect = enable;
            return this;
        }

        public Options setIgnoreRepeat(boolean enable) {
            ignoreRepeat = enable;
            return this;
        }

        public Options setConnectTimeout(long timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Options setMaxConnectNum(int num) {
            maxConnectNum = num;
            return this;
        }

        public Options setUuidWriteCha(UUID uuid) {
            uuidWriteCha = uuid;
            return this;
        }

        public Options setUuidServicesExtra(UUID[] uuids) {
            uuidServicesExtra = uuids == null ? new UUID[0] : uuids;
            return this;
        }

        /**
         * Here create ignores the context, touches no Bluetooth adapter and always calls success;
         * the library first checks that the phone supports BLE and can answer with failed instead.
         */
        public Ble create(Context context, InitCallback callback) {
            Ble ble = getInstance();
            ble.mInited = true;
            if (callback != null) {
                callback.success();
            }
            return ble;
        }
    }

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public boolean isBleEnable() {
        return mEnabled;
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        mStatusCallback = callback;
    }

    /** The stand-in adapter turns on at once and reports it. */
    public void turnOnBlueTooth(Activity activity) {
        // The activity is ignored and only a flag is set, whereas the library asks the system to
        // switch Bluetooth on.
        mEnabled = true;
        BleStatusCallback cb = mStatusCallback;
        if (cb != null) {
            mMain.post(() -> cb.onBluetoothStatusChanged(true));
        }
    }

    // ---- scan ----

    public synchronized boolean isScanning() {
        return mScanCallback != null;
    }

    /**
     * Reports the device every second until scanPeriod ms have passed or stopScan; onStart
     * first, onStop at the end.
     */
    public synchronized void startScan(BleScanCallback<BleDevice> callback, long scanPeriod) {
        if (callback == null) {
            return;
        }
        if (mScanCallback != null) {
            stopScan();
        }
        mScanCallback = callback;
        mMain.post(callback::onStart);
        // Results are one fixed device with RSSI -60, delivered once per second after a 300 ms
        // start, rather than devices found through the Bluetooth adapter as in the library.
        mScanTask = mScanTimer.scheduleWithFixedDelay(() -> mMain.post(() -> {
            if (isScanCallback(callback)) {
                callback.onLeScan(mDevice, -60, advertisement());
            }
        }), 300, 1000, TimeUnit.MILLISECONDS);
        mScanEnd = mScanTimer.schedule(() -> {
            synchronized (Ble.this) {
                if (mScanCallback == callback) {
                    stopScan();
                }
            }
        }, Math.max(scanPeriod, 1), TimeUnit.MILLISECONDS);
    }

    private synchronized boolean isScanCallback(BleScanCallback<BleDevice> callback) {
        return mScanCallback == callback;
    }

    public synchronized void stopScan() {
        BleScanCallback<BleDevice> callback = mScanCallback;
        if (callback == null) {
            return;
        }
        mScanCallback = null;
        if (mScanTask != null) {
            mScanTask.cancel(false);
        }
        if (mScanEnd != null) {
            mScanEnd.cancel(false);
        }
        mMain.post(callback::onStop);
    }

    private byte[] advertisement() {
        byte[] name = DEVICE_NAME.getBytes();
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(name, 0, record, 2, name.length);
        return record;
    }

    // ---- connection ----

    /**
     * Opens the link to the boat stand-in. onConnectionChanged (connecting), then either
     * onConnectionChanged (connected) + onServicesDiscovered + onReady, or onConnectFailed +
     * onConnectionChanged (disconnected).
     */
    public void connect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        if (device == null || !DEVICE_ADDRESS.equals(device.getBleAddress())) {
            if (callback != null) {
                mMain.post(() -> callback.onConnectFailed(device, CONNECT_FAILED));
            }
            return;
        }
        synchronized (this) {
            if (!mDevice.isDisconnected()) {
                return;
            }
            mConnectCallback = callback;
            mDevice.setConnectionState(BleDevice.CONNECTING);
        }
        postConnectionChanged(callback);
        Thread connector = new Thread(() -> {
            Socket socket = new Socket();
            try {
                socket.setTcpNoDelay(true);
                int timeout = (int) Math.min(Math.max(mOptions.connectTimeout, 1000), 10000);
                socket.connect(new InetSocketAddress(host(), port()), timeout);
                synchronized (Ble.this) {
                    if (mDevice.getConnectionState() != BleDevice.CONNECTING) {
                        // Cancelled while connecting.
                        socket.close();
                        return;
                    }
                    mSocket = socket;
                    mOut = socket.getOutputStream();
                    mMtu = 23;
                    mDevice.setConnectionState(BleDevice.CONNECTED);
                    startReader(socket);
                }
                mMain.post(() -> {
                    if (callback != null && mDevice.isConnected()) {
                        callback.onConnectionChanged(mDevice);
                        callback.onServicesDiscovered(mDevice, null);
                        callback.onReady(mDevice);
                    }
                });
            } catch (IOException e) {
                Log.d(TAG, "connect to " + host() + ":" + port() + " failed: " + e.getMessage());
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                boolean wasConnecting;
                synchronized (Ble.this) {
                    wasConnecting = mDevice.getConnectionState() == BleDevice.CONNECTING;
                    if (wasConnecting) {
                        mDevice.setConnectionState(BleDevice.DISCONNECT);
                    }
                }
                if (wasConnecting && callback != null) {
                    mMain.post(() -> {
                        callback.onConnectFailed(mDevice, CONNECT_FAILED);
                        callback.onConnectionChanged(mDevice);
                    });
                }
            }
        }, "ble-standin-connect");
        connector.setDaemon(true);
        connector.start();
    }

    private void startReader(Socket socket) {
        mReader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    deliver(Arrays.copyOf(buffer, n));
                }
            } catch (IOException e) {
                Log.d(TAG, "link closed: " + e.getMessage());
            }
            linkLost(socket);
        }, "ble-standin-read");
        mReader.setDaemon(true);
        mReader.start();
    }

    /** Splits what the boat sent into notifications of at most mtu-3 bytes. */
    private void deliver(byte[] data) {
        BleNotifyCallback<BleDevice> cb = mNotifyCallback;
        if (cb == null) {
            return; // notifications not enabled: the data is lost, as over the air
        }
        int chunk = Math.max(mMtu - ATT_HEADER, 1);
        for (int off = 0; off < data.length; off += chunk) {
            byte[] part = Arrays.copyOfRange(data, off, Math.min(data.length, off + chunk));
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                    notifyUuid(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            characteristic.setValue(part);
            cb.onChanged(mDevice, characteristic);
        }
    }

    private void linkLost(Socket socket) {
        BleConnectCallback<BleDevice> callback;
        synchronized (this) {
            if (mSocket != socket) {
                return; // already disconnected on purpose
            }
            closeLink();
            callback = mConnectCallback;
        }
        postConnectionChanged(callback);
    }

    private void closeLink() {
        Socket socket = mSocket;
        mSocket = null;
        mOut = null;
        mNotifyCallback = null;
        mDevice.setConnectionState(BleDevice.DISCONNECT);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void postConnectionChanged(BleConnectCallback<BleDevice> callback) {
        if (callback != null) {
            mMain.post(() -> callback.onConnectionChanged(mDevice));
        }
    }

    public void disconnect(BleDevice device) {
        disconnect(device, mConnectCallback);
    }

    /** Closes the link; callback.onConnectionChanged follows (also when it was not connected). */
    public void disconnect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        synchronized (this) {
            if (device == null || !DEVICE_ADDRESS.equals(device.getBleAddress())) {
                return;
            }
            closeLink();
        }
        postConnectionChanged(callback);
    }

    public void cancelConnecting(BleDevice device) {
        BleConnectCallback<BleDevice> callback;
        synchronized (this) {
            if (!mDevice.isConnecting()) {
                return;
            }
            mDevice.setConnectionState(BleDevice.DISCONNECT);
            callback = mConnectCallback;
        }
        if (callback != null) {
            mMain.post(() -> callback.onConnectCancel(mDevice));
        }
    }

    public void disconnectAll() {
        if (!mDevice.isDisconnected()) {
            disconnect(mDevice);
        }
    }

    /** Stops scanning, closes the link and forgets every callback. */
    public void released() {
        stopScan();
        synchronized (this) {
            closeLink();
            mConnectCallback = null;
        }
    }

    public void cancelCallback(Object callback) {
        synchronized (this) {
            if (callback == mConnectCallback) {
                mConnectCallback = null;
            }
            if (callback == mNotifyCallback) {
                mNotifyCallback = null;
            }
        }
    }

    // ---- GATT operations ----

    public boolean setMTU(String address, int mtu, BleMtuCallback<BleDevice> callback) {
        if (!mDevice.isConnected() || !DEVICE_ADDRESS.equals(address)) {
            return false;
        }
        // The library asks the connected device to negotiate and reports the agreed size, but this
        // clamps the request to 23..517 and reports it at once with status 0, so a request of 600
        // yields 517.
        mMtu = Math.max(23, Math.min(mtu, 517));
        if (callback != null) {
            mMain.post(() -> callback.onMtuChanged(mDevice, mMtu, 0));
        }
        return true;
    }

    public void enableNotify(BleDevice device, boolean enable, BleNotifyCallback<BleDevice> callback) {
        if (device == null || !device.isConnected()) {
            return;
        }
        mNotifyCallback = enable ? callback : null;
        if (callback != null) {
            mMain.post(() -> {
                if (enable) {
                    callback.onNotifySuccess(mDevice);
                } else {
                    callback.onNotifyCanceled(mDevice);
                }
            });
        }
    }

    /** Queued writes go out one after another, each after its delay. */
    public void writeQueue(RequestTask task) {
        if (task == null || task.getData() == null) {
            return;
        }
        mWriter.execute(() -> {
            try {
                if (task.getDelay() > 0) {
                    Thread.sleep(task.getDelay());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            for (BleDevice device : task.getDevices()) {
                if (device != null && DEVICE_ADDRESS.equals(device.getBleAddress())) {
                    send(task.getData());
                }
            }
        });
    }

    public boolean write(BleDevice device, byte[] data, BleWriteCallback<BleDevice> callback) {
        if (device == null || !device.isConnected() || data == null) {
            return false;
        }
        // Success here means the bytes were flushed to the socket, whereas the library reports the
        // result of the GATT write to the device.
        mWriter.execute(() -> {
            boolean ok = send(data);
            if (callback != null) {
                mMain.post(() -> {
                    if (ok) {
                        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                                writeUuid(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
                        characteristic.setValue(data);
                        callback.onWriteSuccess(mDevice, characteristic);
                    } else {
                        callback.onWriteFailed(mDevice, READ_FAILED);
                    }
                });
            }
        });
        return true;
    }

    /** The device has no readable characteristic. */
    public boolean read(BleDevice device, BleReadCallback<BleDevice> callback) {
        // This fails for every device and never contacts one, whereas the library reads a
        // characteristic from the device over GATT.
        if (callback != null) {
            mMain.post(() -> callback.onReadFailed(device, READ_FAILED));
        }
        return false;
    }

    private boolean send(byte[] data) {
        OutputStream out = mOut;
        if (out == null || !mDevice.isConnected()) {
            return false;
        }
        try {
            // A write carries at most mtu-3 bytes, as over the air.
            int chunk = Math.max(mMtu - ATT_HEADER, 1);
            for (int off = 0; off < data.length; off += chunk) {
                out.write(data, off, Math.min(chunk, data.length - off));
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.d(TAG, "write failed: " + e.getMessage());
            return false;
        }
    }

    private UUID writeUuid() {
        return mOptions.uuidWriteCha != null ? mOptions.uuidWriteCha : new UUID(0, 0);
    }

    private UUID notifyUuid() {
        return mOptions.uuidServicesExtra.length > 0 ? mOptions.uuidServicesExtra[0] : writeUuid();
    }

    private static String host() {
        String host = System.getProperty("blelibrary.standin.host");
        return host == null || host.isEmpty() ? InetAddress.getLoopbackAddress().getHostAddress() : host;
    }

    private static int port() {
        try {
            return Integer.parseInt(System.getProperty("blelibrary.standin.port", String.valueOf(DEFAULT_PORT)));
        } catch (NumberFormatException e) {
            return DEFAULT_PORT;
        }
    }
}
