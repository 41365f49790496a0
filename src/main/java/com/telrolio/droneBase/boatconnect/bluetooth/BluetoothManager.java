/*
 * Wraps the Ble library singleton for scanning, connecting, reading, writing and notifications,
 * and relays its callbacks to the BlueListener given at construction. Four callback objects held
 * as fields are handed to the matching Ble calls, so scan, connect, read and write events reach
 * the listener through one path. The shared state is currentDevice: onReady or
 * changedCurrentDevice sets it, release clears it, and the write methods and getBleStatus act on
 * it. setMtu asks for a 512-byte MTU and enables notifications only from its callback, and
 * notified values then flow to listener.onChanged.
 */
package com.telrolio.droneBase.boatconnect.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

public class BluetoothManager {

  public static final String TAG = "BluetoothManager";

  /**
   * Receives every event this class forwards; it is assigned only in the constructor.
   */
  private BlueListener mListener;

  /**
   * Device that the write methods and getBleStatus target; null until onReady sees a device with a
   * non-empty name or changedCurrentDevice is called, and null again after release.
   */
  private BleDevice currentDevice;

  /**
   * One builder shared by every writeQueue call, so each call overwrites the delay, device and
   * data set by the previous one before building its task.
   */
  private RequestTask.Builder mBuilder;

  public BluetoothManager(BlueListener listener) {
    this.mListener = listener;
    mBuilder = new RequestTask.Builder();
  }

  /**
   * Stops any running scan first, so the new scan always starts with scanCallback and a scan
   * period of 15000.
   */
  public void startScan() {
    if (Ble.getInstance().isScanning()) {
      Ble.getInstance().stopScan();
    }
    Ble.getInstance().startScan(scanCallback, 15000);
  }

  public void disconnectAll() {
    Ble.getInstance().disconnectAll();
  }

  public boolean isBleEnable() {
    return Ble.getInstance().isBleEnable();
  }

  public void stopScan() {
    Ble.getInstance().stopScan();
  }

  public void connectDevice(BleDevice device) {
    Ble.getInstance().connect(device, connectCallback);
  }

  public void cancelConnecting(BleDevice device) {
    Ble.getInstance().cancelConnecting(device);
  }

  public void disConnect(BleDevice device) {
    // Passes connectCallback, so disconnect events reach the same listener path as connects.
    Ble.getInstance().disconnect(device, connectCallback);
  }

  public void read(BleDevice device) {
    Ble.getInstance().read(device, readCallback);
  }

  public void setMtu(BleDevice bleDevice) {
    // Requests a 512-byte MTU; the granted value may be smaller. enableNotify runs only inside the
    // callback, after the library reports the new MTU.
    Ble.getInstance().setMTU(bleDevice.getBleAddress(), 512, new BleMtuCallback<BleDevice>() {
      @Override
      public void onMtuChanged(BleDevice device, int mtu, int status) {
        super.onMtuChanged(device, mtu, status);
        enableNotify(device);
        Log.d(TAG, "onMtuChanged->" + mtu);
      }
    });
  }

  public void enableNotify(BleDevice bleDevice) {
    // Turns on notifications for the device; each notified value goes straight to
    // listener.onChanged, with no buffering or parsing here.
    Ble.getInstance().enableNotify(bleDevice, true,
        new BleNotifyCallback<BleDevice>() {
          @Override
          public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            mListener.onChanged(device, characteristic);
          }
        }
    );
  }

  /**
   * Returns false only when there is no current device; when the state is anything but 2, the
   * command is logged but not queued, and true is still returned.
   */
  public boolean writeQueue(byte[] command) {
    if (currentDevice == null) {
      return false;
    }

    Log.d(TAG, "write command: " + ByteUtils.bytes2HexStr(command));

    // 2 is the connected state
    if (currentDevice.getConnectionState() == 2) {
      // Each call sets the delay, device and data on the shared builder before build, so no value
      // from an earlier call carries into this task.
      mBuilder.delay(15);
      mBuilder.devices(currentDevice);
      mBuilder.data(command);

      Ble.getInstance().writeQueue(mBuilder.build());
    }

    return true;
  }

  /**
   * Direct write, with its result reported through writeCallback; same return rule as writeQueue:
   * false only with no device, true even when the state is not 2 and nothing is sent.
   */
  public boolean write(byte[] command) {
    if (currentDevice == null) {
      return false;
    }

    Log.d(TAG, "write command: " + ByteUtils.bytes2HexStr(command));

    // 2 is the connected state
    if (currentDevice.getConnectionState() == 2) {
      Ble.getInstance().write(currentDevice, command, writeCallback);
    }

    return true;
  }

  /**
   * Unlike writeQueue, this builds a fresh task with delay 100, does not check currentDevice or
   * its state before queuing, and always returns true.
   */
  public boolean writeByUUID(byte[] command) {
    Log.d(TAG, "write command: " + ByteUtils.bytes2HexStr(command));

    RequestTask.Builder build = new RequestTask.Builder();
    build.devices(currentDevice);
    build.data(command);
    build.delay(100);
    Ble.getInstance().writeQueue(build.build());

    return true;
  }

  public boolean writeByDevice(BleDevice device, byte[] command) {
    if (device == null) {
      return false;
    }

    Log.d(TAG, "write command: " + ByteUtils.bytes2HexStr(command));

    return true;
  }

  /**
   * Returns 0 when no device has been adopted; otherwise it returns the library's connection
   * state, where 2 means connected, as the write methods assume.
   */
  public int getBleStatus() {
    if (currentDevice == null) {
      // disconnected
      return 0;
    } else {
      return currentDevice.getConnectionState();
    }
  }

  /**
   * Detaches the write, read and connect callbacks from the library; scanCallback is left
   * registered.
   */
  public void cancelCallback() {
    Ble.getInstance().cancelCallback(writeCallback);
    Ble.getInstance().cancelCallback(readCallback);
    Ble.getInstance().cancelCallback(connectCallback);
  }

  /**
   * Clears currentDevice first, so after the library is released the write methods return false
   * and getBleStatus reports 0.
   */
  public void release() {
    currentDevice = null;
    Ble.getInstance().released();
  }

  public BleDevice getCurrentDevice() {
    return currentDevice;
  }

  /**
   * Disconnects the previous device only if it is still connected, then adopts the new one and
   * enables its notifications.
   */
  public void changedCurrentDevice(BleDevice bleDevice) {
    if (currentDevice != null && currentDevice.isConnected()) {
      Ble.getInstance().disconnect(currentDevice);
    }
    currentDevice = bleDevice;
    enableNotify(bleDevice);
  }

  /**
   * Forwards scan results, start and stop to the listener; failures and parsed records go only to
   * the base class, so listener.onScanFailed is not called from here.
   */
  private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
    @Override
    public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
      mListener.onLeScan(device, rssi, scanRecord);
    }

    @Override
    public void onStart() {
      super.onStart();
      Log.d(TAG, "onStart");
      mListener.onScanStart();
    }

    @Override
    public void onStop() {
      Log.d(TAG, "onStop");
      super.onStop();
      mListener.onScanStop();
    }

    @Override
    public void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
    }

    @Override
    public void onParsedData(BleDevice device, ScanRecord scanRecord) {
      super.onParsedData(device, scanRecord);
    }
  };

  /**
   * Success is logged and forwarded with the written characteristic; a failure is only logged with
   * its code.
   */
  private BleWriteCallback<BleDevice> writeCallback = new BleWriteCallback<BleDevice>() {
    @Override
    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
      Log.d(TAG, "onWriteSuccess: "+device.getBleName());
      mListener.onWriteSuccess(device, characteristic);
    }

    @Override
    public void onWriteFailed(BleDevice device, int failedCode) {
      super.onWriteFailed(device, failedCode);
      Log.e(TAG, "onWriteFailed: "+device.getBleName() + "failedCode  "+failedCode);
    }
  };

  /**
   * Both outcomes are logged and forwarded, so the listener sees the result of each request made
   * through read.
   */
  private BleReadCallback<BleDevice> readCallback = new BleReadCallback<BleDevice>() {
    @Override
    public void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
      super.onReadSuccess(device, characteristic);
      Log.e(TAG, "onReadSuccess: "+device.getBleName());
      mListener.onReadSuccess(device,characteristic);
    }

    @Override
    public void onReadFailed(BleDevice device, int failedCode) {
      super.onReadFailed(device, failedCode);
      Log.e(TAG, "onReadFailed: "+device.getBleName());
      mListener.onReadFailed(device,failedCode);
    }
  };

  private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
    public void onConnectionChanged(BleDevice device) {
      Log.e(TAG, "onConnectionChanged: "+device.getBleName());
      mListener.onConnectionChanged(device);
    }

    public void onConnectCancel(BleDevice device) {
      super.onConnectCancel(device);
      Log.e(TAG, "onConnectCancel: "+device.getBleName());
      mListener.onConnectCancel(device);
    }

    public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
      super.onServicesDiscovered(device, gatt);
      Log.e(TAG, "onServicesDiscovered: "+device.getBleName());
      mListener.onServicesDiscovered(device,gatt);
    }

    // Adopts the device as currentDevice only when its name is non-empty, so an unnamed device is
    // still reported as ready while writes keep targeting the previous device, or none.
    public void onReady(BleDevice device) {
      super.onReady(device);
      if (!TextUtils.isEmpty(device.getBleName())) {
        currentDevice = device;
        Log.d(TAG, "changecurrentDevice" + currentDevice.getBleName());
      }
      Log.e(TAG, "onReady: "+device.getBleName());
      mListener.onReady(device);
    }

    public void onConnectFailed(BleDevice device, int errorCode) {
      super.onConnectFailed(device, errorCode);
      Log.e(TAG, "onConnectFailed: "+device.getBleName());
      mListener.onConnectFailed(device,errorCode);
    }
  };
}
