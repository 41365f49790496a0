/*
 * Defines the callbacks for Bluetooth LE events: scan start, stop, results and failure, connection
 * lifecycle, reads, writes and notified values, each given a BleDevice.
 */
package com.telrolio.droneBase.boatconnect.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * BluetoothManager relays events from the Ble singleton to the one instance passed to its
 * constructor, so each method here runs from that library's callbacks.
 */
public interface BlueListener {
    void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic);

    void onLeScan(BleDevice device, int rssi, byte[] scanRecord);

    void onScanStart();

    void onScanStop();

    void onScanFailed(int errorCode);

    void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic);

    void onReadFailed(BleDevice device, int failCode);

    void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic);

    void onConnectionChanged(BleDevice device);

    void onConnectCancel(BleDevice device);

    void onServicesDiscovered(BleDevice device, BluetoothGatt gatt);

    void onReady(BleDevice device);

    void onConnectFailed(BleDevice device, int errorCode);
}
