/*
 * Wraps the BLE library singleton to scan for devices whose names start with "RIPMINI_", keep one
 * current connection and report scan and connection events to registered listeners. Connecting
 * runs as a chain of callbacks: connectBleDevice first disconnects any current device, onReady
 * records the device and its name, setMtu asks for 512, and once the MTU callback fires
 * enableNotify routes incoming data to the single notify callback. The current device, the scan
 * map and the listener list are shared by all these callbacks without locking.
 */
package com.telrolio.droneBase.boatconnect.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.util.Log

import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.com.heaton.blelibrary.ble.queue.RequestTask

import com.telrolio.base.manager.DroneParamManager

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmDefault

class BluetoothManager1 {

    /**
     * Set only in onReady; cleared when a new connect starts and in release.
     */
    internal var mCurrentBleDevice: BleDevice? = null
    private var mNotifyCallback: BleNotifyCallback<BleDevice>? = null
    /**
     * Keyed by address, so each device appears once and the first sighting is kept; cleared when a
     * scan starts and when it stops.
     */
    private val mScanDevices = mutableMapOf<String, BleDevice>()
    internal val mBleListeners = mutableListOf<BleListener>()
    /**
     * Gates both the auto-connect in the scan callback and the scan fallback in tryScanOrConnect.
     */
    private var autoConnect = true

    private val mScanCallback = object : BleScanCallback<BleDevice>() {
        override fun onLeScan(device: BleDevice?, rssi: Int, scanRecord: ByteArray?) {
            if (device == null) return
            if (device.bleName == null) return
            Log.d("ble", "onLeScan: ${device.bleName}")
            if (device.bleName.isNotEmpty() && device.bleName.startsWith("RIPMINI_")) {
                if (!mScanDevices.containsKey(device.bleAddress)) {
                    mScanDevices[device.bleAddress] = device
                }
            }

            // Re-adds the current device, which is not in the prefix-filtered map after onStart
            // cleared it, so it stays in the list listeners see.
            if (mCurrentBleDevice != null && !mScanDevices.containsKey(mCurrentBleDevice!!.bleAddress)) {
                mScanDevices[mCurrentBleDevice!!.bleAddress] = mCurrentBleDevice!!
            }

            // Listeners get the whole list again on every scan result, not just the newly seen
            // device.
            val data = mScanDevices.values.toMutableList()
            mBleListeners.forEach {
                it.onScanning(data)
            }
            //自动连接上次连接的蓝牙
            if (autoConnect && mCurrentBleDevice == null) {
                val bluetoothName = device.bleName
                Log.d("ble", "搜索蓝牙: ${DroneParamManager.lastConnectBleName} $bluetoothName")
                // The device tested here has not passed the name prefix filter, so with no stored
                // name (empty string) the first named device seen of any name is connected and the
                // scan stops.
                if (DroneParamManager.lastConnectBleName == bluetoothName) {
                    Log.d("ble", "直接连接上次连接的设备: $bluetoothName")
                    connectBleDevice(device)
                    Ble.getInstance().stopScan();
                } else if (DroneParamManager.lastConnectBleName.isEmpty()) {
                    connectBleDevice(device)
                    Ble.getInstance().stopScan();
                }
            }
        }

        // Clearing on start makes each scan begin with an empty list.
        override fun onStart() {
            super.onStart()
            mScanDevices.clear()
            mBleListeners.forEach {
                it.onStartScan()
            }
        }

        override fun onStop() {
            super.onStop()
            Log.d("ble", "onStop: ")
            mScanDevices.clear()
            mBleListeners.forEach {
                it.onStopScan()
            }
        }
    }

    fun initBleOptions(context: Context) {
        // Extra service UUIDs handed to the library options alongside the global write
        // characteristic.
        val UUID_SERVICES_EXTRA = arrayOf(DroneParamManager.UUID_SERVICE_PENDANT)
        Ble.options()
            .setLogBleEnable(false)//设置是否输出打印蓝牙日志
            .setThrowBleException(true)//设置是否抛出蓝牙异常
            .setAutoConnect(false)//设置是否自动连接
            .setIgnoreRepeat(false)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
            .setConnectTimeout(100000)//设置连接超时时长
            .setMaxConnectNum(1)//最大连接数量
            .setUuidWriteCha(DroneParamManager.UUID_WRITE_PENDANT)//设置全局写通道
            .setUuidServicesExtra(UUID_SERVICES_EXTRA)//设置其他服务的服务和通道uuid
            .create(context, object : Ble.InitCallback {
                override fun success() {

                }

                override fun failed(failedCode: Int) {
                }

            })
    }

    fun addBleListener(listener: BleListener) {
        mBleListeners.add(listener)
    }

    fun removeBleListener(listener: BleListener) {
        mBleListeners.remove(listener)
    }

    fun removeAllListener() {
        mBleListeners.clear()
    }

    fun startScan() {
        // Stopping first lets a new 5000 scan window start even while another scan is running.
        if (Ble.getInstance().isScanning) {
            Ble.getInstance().stopScan()
        }
        Ble.getInstance().startScan(mScanCallback, 5000)
    }

    fun stopScan() {
        if (Ble.getInstance().isScanning) {
            Ble.getInstance().stopScan()
        }
    }

    /**
     * Starts a connection to one device, first dropping the current one through checkCancelDevice.
     */
    fun connectBleDevice(bleDevice: BleDevice) {
        checkCancelDevice {
            // Clearing first makes onReady compare against an empty name, so the new device is
            // accepted even if it has the same name as the previous one.
            mCurrentBleDevice = null
            Ble.getInstance().connect(bleDevice, object : BleConnectCallback<BleDevice>() {
                override fun onConnectionChanged(device: BleDevice?) {
                    Log.d("ble", "onConnectionChanged: ${device?.bleName}${device?.isConnected}")
                    // Listeners receive the device passed to connectBleDevice, not the device the
                    // callback reports.
                    mBleListeners.forEach { it.onConnectionChanged(bleDevice) }
                }

                override fun onReady(device: BleDevice) {
                    super.onReady(device)
                    Log.d("ble", "onReady: ${device.bleName}")
                    if (device.bleName == null) return
                    // A repeated onReady for the device already stored is ignored, so listeners
                    // are notified and the MTU is set only once per connection.
                    if ((mCurrentBleDevice?.bleName ?: "") != device.bleName) {
                        // Persisting the name lets the next scan auto-connect to this device.
                        DroneParamManager.lastConnectBleName = device.bleName
                        mCurrentBleDevice = device

                        mBleListeners.forEach { it.onConnected(bleDevice) }
                        setMtu(device)
                    }
                }

                override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
                    super.onConnectFailed(device, errorCode)
                    Log.d("ble", "onConnectFailed: ${device?.bleName}  $errorCode")
                }

                override fun onConnectCancel(device: BleDevice?) {
                    super.onConnectCancel(device)
                    Log.d("ble", "onConnectCancel: ${device?.bleName}")
                }
            })
        }
    }

    /**
     * When a device is current, block runs only after the disconnect callback reports a connection
     * change; otherwise it runs at once.
     */
    private fun checkCancelDevice(block: () -> Unit) {
        if (null != mCurrentBleDevice) {
            Ble.getInstance().disconnect(mCurrentBleDevice, object : BleConnectCallback<BleDevice>() {
                override fun onConnectionChanged(device: BleDevice?) {
                    block()
                }
            })
        } else {
            block()
        }
    }

    /**
     * Notifications are enabled from the MTU callback whatever status it reports, so they follow
     * the MTU request rather than race it.
     */
    fun setMtu(bleDevice: BleDevice) {
        Ble.getInstance().setMTU(bleDevice.bleAddress, 512, object : BleMtuCallback<BleDevice>() {
            override fun onMtuChanged(device: BleDevice, mtu: Int, status: Int) {
                super.onMtuChanged(device, mtu, status)
                enableNotify(device)
            }
        })
    }

    fun enableNotify(bleDevice: BleDevice) {
        Ble.getInstance().enableNotify(bleDevice, true, object : BleNotifyCallback<BleDevice>() {
            override fun onChanged(device: BleDevice, characteristic: BluetoothGattCharacteristic) {
                // Data is forwarded only if a callback was registered; otherwise it is dropped.
                mNotifyCallback?.onChanged(device, characteristic)
            }
        })
    }

    /**
     * Only one callback is held; registering again replaces the earlier one.
     */
    fun addBleDataNotifyListener(callback: BleNotifyCallback<BleDevice>) {
        mNotifyCallback = callback
    }

    /**
     * Reconnects to a known device that has dropped; with no device known, it starts a long 900000
     * scan and lets the scan callback auto-connect.
     */
    fun tryScanOrConnect() {
        Log.d("ble", "tryScanOrConnect: ${this.mCurrentBleDevice}")
        if (mCurrentBleDevice != null && !mCurrentBleDevice!!.isConnected) {
            Log.d("ble", "connectBleDevice: ${this.mCurrentBleDevice}")
            connectBleDevice(mCurrentBleDevice!!)
        }
        else if (autoConnect) {
            Ble.getInstance().startScan(mScanCallback, 900000);
        }
    }

    /**
     * Returns false without queuing when no device is current or it is disconnected; true only
     * means the write was queued with a 100 delay, not that it was delivered.
     */
    fun writeQueue(data: ByteArray): Boolean {
        if (mCurrentBleDevice == null) return false
        if (!mCurrentBleDevice!!.isConnected) return false
        Ble.getInstance().writeQueue(
            RequestTask.Builder()
                .devices(mCurrentBleDevice)
                .data(data)
                .delay(100)
                .build()
        )
        return true
    }

    /**
     * Also drops the notify callback and every listener, so callers must register again after
     * release.
     */
    fun release() {
        if (mCurrentBleDevice != null) {
            if (mCurrentBleDevice!!.isConnected) {
                Ble.getInstance().disconnect(mCurrentBleDevice);
            }
        }
        Ble.getInstance().disconnectAll()
        mCurrentBleDevice = null
        mNotifyCallback = null
        mBleListeners.clear()
    }

    /**
     * Every method has an empty default, so implementers override only what they need; the shown
     * code calls onConnected, onConnectionChanged and the three scan methods.
     */
    interface BleListener {

        @JvmDefault
        fun onConnected(bleDevice: BleDevice) {}

        @JvmDefault
        fun onConnectionChanged(bleDevice: BleDevice) {}

        @JvmDefault
        fun onConnectFailed(bleDevice: BleDevice) {}

        @JvmDefault
        fun onConnectCancel(bleDevice: BleDevice) {}

        @JvmDefault
        fun onDisConnected(bleDevice: BleDevice) {}

        @JvmDefault
        fun onStartScan() {}

        @JvmDefault
        fun onStopScan() {}

        @JvmDefault
        fun onScanning(devices: List<BleDevice>) {}
    }

    companion object {
        /**
         * Synchronized lazy creation gives one shared instance across threads.
         */
        private val lazyInstance: BluetoothManager1 by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BluetoothManager1()
        }

        @JvmStatic
        fun getInstance(): BluetoothManager1 = lazyInstance
    }
}
