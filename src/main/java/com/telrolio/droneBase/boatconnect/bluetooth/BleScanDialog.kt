/*
 * A dialog builder that lists nearby BLE devices and connects the one the user taps. On
 * construction it registers a listener with the shared BluetoothManager1 instance, starts a scan
 * and schedules MyHandler to restart the scan every 10 seconds. Each scan result replaces the
 * adapter's list, and connection callbacks redraw the rows. OnListener hears when the user picks a
 * device and when one connects. dismiss cancels the rescans, unregisters the listener and stops
 * scanning, so leaving the dialog any other way would keep the scan loop running.
 */
package com.telrolio.droneBase.boatconnect.bluetooth

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.droneBase.R
import com.telrolio.droneBase.databinding.DbBleScanDialogBinding
import com.telrolio.droneBase.boatconnect.bluetooth.BluetoothManager1 as BluetoothManager

class BleScanDialog {

    interface OnListener {
        fun onConfirm(dialog: BaseDialog)
        fun onCancel(dialog: BaseDialog)
        fun onChangeDevice()
        fun onConnected()
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Inflated against a throwaway FrameLayout with attachToParent false, so root layout
         * params resolve without attaching the view.
         */
        private val mBinding = DbBleScanDialogBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context),
            false
        )
        private val mBleAdapter: BleDeviceAdapter = BleDeviceAdapter()
        private var mListener: OnListener? = null
        /**
         * Null after dismiss, so any later safe call on it does nothing.
         */
        private var mHandler: MyHandler? = null
        /**
         * Kept so dismiss removes exactly this listener from the shared manager.
         */
        private var mBleListener: BluetoothManager.BleListener? = null

        init {
            setContentView(mBinding.root)
            // Back and outside taps do not close the dialog; the close icon goes through the
            // overridden dismiss, so cleanup still runs.
            setCancelable(false)
            mBinding.apply {

                ivClose.clickWithTrigger {
                    dismiss()
                }
                rlvDevices.layoutManager = LinearLayoutManager(context)
                rlvDevices.adapter = mBleAdapter

                // Taps on a connected or connecting row are ignored. Otherwise scanning stops
                // before the connect call, and the list is redrawn so the row reflects any state
                // connectBleDevice has set.
                mBleAdapter.setOnItemClickListener { _, _, index ->
                    mBleAdapter.data[index].run {
                        if (this.isConnected) return@setOnItemClickListener
                        if (this.isConnecting) return@setOnItemClickListener
                        // 连接
                        mListener?.onChangeDevice()
                        BluetoothManager.getInstance().stopScan()
                        Log.d("ble","start connect: ${this.bleName}")
                        BluetoothManager.getInstance().connectBleDevice(this)
                        mBleAdapter.notifyDataSetChanged()

                    }
                }
            }
            // Must be created before initBle, which schedules the first rescan through it; in the
            // other order mHandler would be null and the loop would never start.
            mHandler = MyHandler()
            initBle()
        }

        override fun dismiss() {
            super.dismiss()
            // Drops pending rescans; because MyHandler reschedules itself, this is what ends the
            // 10-second loop. The dialog's BLE listener goes with it.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
            mBleListener?.let { BluetoothManager.getInstance().removeBleListener(it) }
            BluetoothManager.getInstance().stopScan()
        }

        private fun initBle() {
            BluetoothManager.getInstance().addBleListener(object : BluetoothManager.BleListener {
                override fun onStartScan() {
                    super.onStartScan()
                    mBinding.ivScanning.isVisible = true
                }

                override fun onStopScan() {
                    super.onStopScan()
                    mBinding.ivScanning.isVisible = false
                }

                override fun onScanning(devices: List<BleDevice>) {
                    LogUtils.dTag("scaning", GsonUtils.toJson(devices.map { "${it.bleName}  connect:${it.isConnected}  ${it.isConnecting}" }))
                    // Each scan batch replaces the whole list instead of adding to it.
                    mBleAdapter.setList(devices)
                }

                override fun onConnected(bleDevice: BleDevice) {
                    mBleAdapter.notifyDataSetChanged()
                    // The host is told only after the manager reports the connection, not at tap
                    // time.
                    mListener?.onConnected()
                }

                override fun onDisConnected(bleDevice: BleDevice) {
                    mBleAdapter.notifyDataSetChanged()
                }

                override fun onConnectCancel(bleDevice: BleDevice) {
                    mBleAdapter.notifyDataSetChanged()
                }

                override fun onConnectFailed(bleDevice: BleDevice) {
                    mBleAdapter.notifyDataSetChanged()
                }

                override fun onConnectionChanged(bleDevice: BleDevice) {
                    super.onConnectionChanged(bleDevice)
                    mBleAdapter.notifyDataSetChanged()
                }
            }.also { mBleListener = it })
            BluetoothManager.getInstance().startScan()
            // The first rescan comes 10000 ms after the initial scan, so scans start at 0 s, 10 s,
            // 20 s and so on until dismiss.
            mHandler?.sendEmptyMessageDelayed(0, 10000)
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        /**
         * Bound to the main looper, so handleMessage and the scan restart run on the UI thread;
         * the message's what value is not checked.
         */
        private class MyHandler : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                BluetoothManager.getInstance().startScan()
                this.sendEmptyMessageDelayed(0, 10000)
            }
        }
    }

    /**
     * Draws one row per device, with the status chosen by connection state.
     */
    private class BleDeviceAdapter :
        BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.db_ble_scan_item) {

        override fun convert(holder: BaseViewHolder, item: BleDevice) {

            // Each row first hides the spinner; because rows are recycled, this stops a spinner
            // from a connecting device showing on a reused row.
            holder.setText(R.id.tv_blename, item.bleName).setGone(R.id.iv_scanning, true)

            // Connected takes precedence, so a device flagged both connected and connecting shows
            // as connected.
            if (item.isConnected) {
                holder.setText(R.id.tv_status, context.getString(R.string.mini_ble_connected))
                    .setTextColorRes(R.id.tv_status, com.telrolio.base.R.color.base_color_00b)

            } else if (item.isConnecting) {
                // Connecting: the status text is cleared and the spinner shown in its place.
                holder.setText(R.id.tv_status, "").setGone(R.id.iv_scanning, false)

            } else {
                holder.setText(R.id.tv_status, context.getString(R.string.mini_ble_disconnected))
                    .setTextColorRes(R.id.tv_status, R.color.drone_base_color_aa)
            }
        }
    }
}
