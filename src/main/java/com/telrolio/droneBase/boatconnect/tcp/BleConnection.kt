/*
 * Implements the shared connection contract over Bluetooth LE. startConnect creates a
 * BluetoothManager with a listener and starts scanning, and the listener connects to the first
 * advertised device whose name begins with BLE_BOAT, then stops the scan. Once that device is
 * ready, the listener requests an MTU change and pushes every non-empty characteristic
 * notification onto a blocking queue. readBuffer drains that queue one notification at a time, and
 * sendBuffer and closeConnect act through the manager, so startConnect must run before them.
 */
package com.telrolio.droneBase.boatconnect.tcp

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.text.TextUtils
import android.util.Log
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.blankj.utilcode.util.ConvertUtils
import com.telrolio.droneBase.boatconnect.ConnectType
import com.telrolio.droneBase.boatconnect.bluetooth.BlueListener
import com.telrolio.droneBase.boatconnect.bluetooth.BluetoothManager
import java.util.concurrent.LinkedBlockingQueue

class BleConnection() : ConnectInterface {

    override val type: ConnectType
        get() = ConnectType.BLE

    private var mBleDevice: BleDevice? = null
    private var mBluetoothManager: BluetoothManager? = null
    /**
     * Carries notification payloads from the BLE callback to the reader. It is unbounded, so put
     * does not block and payloads pile up until readBuffer takes them.
     */
    private val blockingDeque = LinkedBlockingQueue<ByteArray>()

    override fun startConnect() {
        mBluetoothManager = BluetoothManager(object : BlueListener {

            override fun onScanStart() {
                Log.d(TAG, "onScanStart->")
            }

            override fun onScanStop() {
                Log.d(TAG, "onScanStop->")
            }

            override fun onScanFailed(errorCode: Int) {
                Log.d(TAG, "onScanFailed->")
            }

            override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray) {
                if (!TextUtils.isEmpty(device.bleName)) {
                    Log.d(TAG, "deviceName->" + device.bleName)
                    // Only the name prefix is matched, so the first device seen that matches is
                    // connected and scanning ends.
                    if (device.bleName.startsWith(BLE_BOAT)) {
                        mBleDevice = device
                        mBluetoothManager?.connectDevice(device)
                        mBluetoothManager?.stopScan()
                    }
                }
            }

            override fun onConnectionChanged(device: BleDevice) {
                Log.d(TAG, "onConnectionChanged-->" + device.bleName)
            }

            override fun onServicesDiscovered(device: BleDevice, gatt: BluetoothGatt) {
                Log.d(TAG, "onServicesDiscovered-->" + device.bleName)
            }

            override fun onReady(device: BleDevice) {
                if (!TextUtils.isEmpty(device.bleName)) {
                    // The MTU is requested only for named devices, the same check that onLeScan
                    // makes.
                    mBluetoothManager?.setMtu(device)
                }
            }

            override fun onChanged(device: BleDevice, characteristic: BluetoothGattCharacteristic) {
                // Null or empty notifications are dropped, so readBuffer never returns zero for a
                // queued payload.
                if (characteristic.value != null && characteristic.value.isNotEmpty()) {
                    ConvertUtils.bytes2HexString(characteristic.value).let { Log.d("onChanged", it) }
                    try {
                        blockingDeque.put(characteristic.value)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }
            }

            // 连接错误
            override fun onConnectFailed(device: BleDevice, errorCode: Int) {
                Log.d(TAG, "onConnectFailed-->" + device.bleName)
            }

            // 发送数据成功
            override fun onWriteSuccess(device: BleDevice, characteristic: BluetoothGattCharacteristic) {
                Log.d(TAG, "onWriteSuccess-->" + device.bleName)
            }

            override fun onReadSuccess(device: BleDevice, characteristic: BluetoothGattCharacteristic) {
                Log.d(TAG, "onReadSuccess-->" + device.bleName)
            }

            override fun onReadFailed(device: BleDevice, failedCode: Int) {
                Log.d(TAG, "onReadFailed-->" + device.bleName)
            }

            override fun onConnectCancel(device: BleDevice) {
                Log.d(TAG, "onConnectCancel-->" + device.bleName)
            }

        })
        mBluetoothManager?.startScan()
    }

    override fun readBuffer(buffer: ByteArray): Int {
        return try {
            // Blocks until a notification arrives and copies it to the start of buffer. The buffer
            // must be at least as long as the payload or arraycopy throws, and bytes past the
            // payload are left unchanged. Each call returns one notification, so a 20-byte
            // notification yields 20.
            val data = blockingDeque.take()
            System.arraycopy(data, 0, buffer, 0, data.size)
            data.size
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }
    }

    override fun sendBuffer(buffer: ByteArray) {
        Log.d(TAG, "sendBuffer-->" + ConvertUtils.bytes2HexString(buffer))
        // Before startConnect the manager is null and nothing is sent.
        mBluetoothManager?.writeByUUID(buffer)
    }

    /**
     * The queue is not cleared, so notifications that have not been read stay available to
     * readBuffer.
     */
    override fun closeConnect() {
        mBluetoothManager?.stopScan()
        mBluetoothManager?.disconnectAll()
    }

    companion object {
        const val TAG = "BleConnection"
        const val BLE_BOAT = "RIPMINI"
    }
}
