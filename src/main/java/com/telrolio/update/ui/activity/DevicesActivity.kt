/*
 * Shows firmware updates for the connected devices, lets the user download a firmware file, and
 * then opens an update screen for it. onCreate sets up the adapter and calls loadData to fill it
 * from the server. Tapping a row's update control calls clickFirmware, which acts on the status of
 * that row's first firmware: 0 means not downloaded, 1 means downloading and 2 means downloaded.
 * Downloads report to the shared queueTarget listener, which finds the row through the position
 * stored as the task tag. On completion it checks the file's MD5 and either marks the firmware
 * downloaded or resets it.
 */
package com.telrolio.update.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.dinuscxj.progressbar.CircleProgressBar
import com.hjq.toast.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.droneBase.base.BaseDroneActivity
import com.telrolio.retrofit.base.BaseSingleObserver
import com.telrolio.retrofit.http.RxScheduler
import com.telrolio.retrofit.utils.NetWorkUtil
import com.telrolio.retrofit.RetrofitManager
import com.telrolio.update.R
import com.telrolio.update.UpdateApi
import com.telrolio.update.bean.Firmware
import com.telrolio.update.bean.FirmwareInfo
import com.telrolio.update.databinding.UpdateActivityDevicesBinding
import com.telrolio.update.ui.adapter.DeviceAdapter
import com.telrolio.update.uitls.UpdateUtil
import java.util.Locale

class DevicesActivity : BaseDroneActivity<UpdateActivityDevicesBinding>() {

    private val TAG = "DeviceFirmwaresActivity"

    /**
     * Assigned at the start of onCreate, before loadData or any download callback reads it.
     */
    lateinit var mAdapter: DeviceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullscreen()
        mAdapter = DeviceAdapter()
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position] as FirmwareInfo
            when (view.id) {
                R.id.item_update -> {
                    clickFirmware(position, item)
                }
                R.id.tv_more_version -> {
                    DeviceFirmwareActivity.start(this, item)
                }
            }
        }

        // Shown whenever the list is empty, including before the first response arrives.
        mAdapter.setEmptyView(R.layout.update_layout_device_empty)

        mBinding.back.clickWithTrigger {
            finish()
        }
        mBinding.rlvUpdates.layoutManager = LinearLayoutManager(this)
        mBinding.rlvUpdates.adapter = mAdapter
        loadData()
        // The clear control stays hidden, but its handler still deletes the stored version key and
        // the whole download directory.
        mBinding.tvClear.visibility = View.GONE
        mBinding.tvClear.clickWithTrigger {
            //清除SP中的固件标识和已下载的固件文件
            val sp = SPUtils.getInstance()
            sp.remove("update_last_read_version_21")
            FileUtils.delete(UpdateUtil.getSavePath())

        }

    }

    private fun clickFirmware(position: Int, firmwareInfo: FirmwareInfo) {
        // Only the first firmware entry is handled. Status 1 (downloading) matches no branch, so
        // tapping again during a download does nothing.
        val firmware = firmwareInfo.firmware[0] as Firmware
        when (firmware.status) {
            0 -> {
                //未下载
                FileDownloader.getImpl().create(firmware.address)
                    .setPath(UpdateUtil.getSavePath() + firmware.versionName)
                    .setListener(queueTarget)
                    .setTag(position)
                    .asInQueueTask()
                    .enqueue()
                // Runs the queued tasks bound to this listener in parallel, since false is not
                // serial. The file goes to save path plus versionName, the same path completed()
                // hashes, and the tag keeps the row position for the callbacks.
                FileDownloader.getImpl().start(queueTarget, false)
                // 标记为下载中
                (firmwareInfo.firmware?.get(0) as Firmware).status = 1
                // Redraws the row so it reflects the new downloading status.
                mAdapter.setData(position, firmwareInfo)
            }
            2 -> {
                //下载完成
                val intent = Intent(this, DeviceUpdateActivity::class.java)
                // The update screen gets the device address and only the file name. It must
                // rebuild the full path from the same save directory.
                intent.putExtra("ip", firmwareInfo.ip)
                intent.putExtra("port", firmwareInfo.port)
                intent.putExtra("fileName", firmware.versionName)
                startActivity(intent)

            }
        }

    }

    /**
     * Every callback turns the task tag back into a row position, so the adapter list must keep
     * its order while a download runs.
     */
    private var queueTarget: FileDownloadListener? = object : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d(TAG, "pending-->$soFarBytes" + "totalBytes-->$totalBytes")
            val position = task.tag as Int
            val progressBar = mAdapter.getViewByPosition(position, R.id.item_progress)
                    as? CircleProgressBar
            progressBar?.progress = 0

        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            val position = task.tag as Int
            val progressBar = mAdapter.getViewByPosition(position, R.id.item_progress)
                    as? CircleProgressBar
            // Float division avoids integer truncation: 512 of 2048 bytes gives 0.25 × 100 = 25,
            // where integer division would give 0.
            val progress = (soFarBytes / totalBytes.toFloat() * 100).toInt()
            progressBar?.progress = progress
            Log.d(
                TAG,
                "progress-->$soFarBytes" + "totalBytes-->$totalBytes" + " 百分比：" + progress
            )

        }

        override fun completed(task: BaseDownloadTask) {

            val position = task.tag as Int
            val firmwareInfo = mAdapter.getItem(position)
            val firmware = firmwareInfo.firmware?.get(0) as Firmware
            val md5String =
                FileUtils.getFileMD5ToString(UpdateUtil.getSavePath() + firmware.versionName)
            // The expected MD5 is uppercased before the case-sensitive comparison. A missing file
            // gives null and counts as a failed download.
            if (md5String != null && md5String == firmware.md5.uppercase(Locale.ENGLISH)) {
                //下载完成
                firmware.status = 2
            } else {
                //下载失败
                firmware.status = 0
                //删除之前下载的文件
                FileUtils.delete(UpdateUtil.getSavePath() + firmware.versionName)
                ToastUtils.show(R.string.update_download_failed)
            }
            // The row is redrawn with status 2 (tap opens the update screen) or status 0 (tap
            // downloads again).
            mAdapter.setData(position, firmwareInfo)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d(TAG, "paused-->$soFarBytes" + "totalBytes-->$totalBytes")

        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            Log.d(TAG, "error-->" + e.message)
            val position = task.tag as Int
            val firmwareInfo = mAdapter.getItem(position)
            val firmware = firmwareInfo.firmware?.get(0) as Firmware
            //重置状态
            firmware.status = 0
            mAdapter.setData(position, firmwareInfo)
        }

        override fun warn(task: BaseDownloadTask) {
            Log.d(TAG, "warn-->")

        }
    }

    fun loadData() {
        // The server is queried only when a device is connected. Otherwise the empty view is
        // shown.
        val connectDevice = UpdateUtil.hasConnectDevice()
        if (connectDevice) {
            val firmwareUpdate =
                RetrofitManager.createApi(UpdateApi::class.java).getFirmwareUpdate()
            // Results are delivered on the main thread and tied to this activity's lifecycle, so
            // the callbacks may touch views.
            firmwareUpdate.compose(RxScheduler.singleOnMainThread())
                .`as`(RxScheduler.bindLifecycle(this)).subscribe(object :
                    BaseSingleObserver<List<FirmwareInfo>>(this@DevicesActivity) {
                    override fun onFail(code: Int, errorMsg: String) {
                        // A failure is reported as "no network" only when connectivity is actually
                        // absent. Otherwise a generic retry message is shown.
                        if (!NetWorkUtil.isNetworkAvailable(this@DevicesActivity)) {
                            mBinding.textTip.setText(com.telrolio.retrofit.R.string.retrofit_net_no_network)
                        } else {
                            mBinding.textTip.setText(R.string.update_load_failed_try_again)
                        }
                        mBinding.llError.visibility = View.VISIBLE
                        // Each failure sets the retry handler again. Retrying hides the error
                        // panel and repeats the whole request.
                        mBinding.tvRefresh.clickWithTrigger {
                            mBinding.llError.visibility = View.GONE
                            loadData()
                        }
                        ToastUtils.show(errorMsg)
                    }

                    override fun onResponse(data: List<FirmwareInfo>) {
                        if (data.isEmpty()) {
                            mAdapter.setEmptyView(R.layout.update_layout_device_empty)
                        } else {
                            // The server list passes through UpdateUtil.coverData before reaching
                            // the adapter.
                            val list = UpdateUtil.coverData(data)
                            mAdapter.setList(list)
                        }


                    }

                })
        } else {
            mAdapter.setEmptyView(R.layout.update_layout_device_empty)
        }


    }


    //全屏显示
    private fun fullscreen() {
        //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //设置延伸区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P onward the navigation bar is hidden as well. Older versions hide only
            // the status bar. IMMERSIVE_STICKY lets swiped-in bars hide again on their own.
            getWindow().getDecorView().systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            getWindow().getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's reference to the download listener when the screen is destroyed.
        queueTarget = null
    }

}
