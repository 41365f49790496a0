/*
 * Shows the versions of one device's firmware other than the installed one, and lets the user
 * download a chosen version and then hand it to DeviceUpdateActivity. Each Firmware's status
 * drives a click: 0 queues a download through FileDownloader, 1 marks a download in progress, and
 * 2 marks a file whose MD5 matched. All downloads report to the shared queueTarget listener. The
 * listener maps each task back to its row through the task tag, which holds the index into the
 * adapter's data list. onDestroy clears that listener.
 */
package com.telrolio.update.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.FileUtils
import com.dinuscxj.progressbar.CircleProgressBar
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.droneBase.base.BaseDroneActivity
import com.telrolio.update.R
import com.telrolio.update.bean.Firmware
import com.telrolio.update.bean.FirmwareInfo
import com.telrolio.update.databinding.ActivityDeviceFirmwareBinding
import com.telrolio.update.ui.adapter.FirmwareAdapter
import com.telrolio.update.uitls.UpdateUtil

import java.util.Locale

class DeviceFirmwareActivity : BaseDroneActivity<ActivityDeviceFirmwareBinding>() {
    companion object {
        fun start(context: Context, firmwareInfo: FirmwareInfo) {
            context.startActivity(
                Intent(
                    context,
                    DeviceFirmwareActivity::class.java
                ).putExtra("info", firmwareInfo)
            )
        }
    }

    /**
     * Log tag used by every queueTarget callback.
     */
    private val TAG = "DeviceFirmwareActivity"
    private var mFirmwareInfo: FirmwareInfo? = null
    private lateinit var mAdapter: FirmwareAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullscreen()
        mBinding.back.clickWithTrigger {
            finish()
        }
        // When the extra is absent, the run block below is skipped, so the title, header and list
        // stay unset.
        mFirmwareInfo = intent.getSerializableExtra("info") as FirmwareInfo?
        mFirmwareInfo?.run {
            mBinding.tvTitle.text = deviceName
            val inflate =
                LayoutInflater.from(this@DeviceFirmwareActivity).inflate(R.layout.update_item_current_version_head, null)
            inflate.findViewById<TextView>(R.id.tv_current_version).text = currentVersion
            mAdapter = FirmwareAdapter(this)
            mAdapter.addHeaderView(inflate)
            // The installed version appears only in the header, so it is left out of the
            // selectable rows.
            val collect = firmware.filter { !it.isCurrentVersion }
            mAdapter.setList(
                collect.toMutableList()
            )
            // The position given here is used both to look up the item and as the download task's
            // tag, which later links callbacks back to this row.
            mAdapter.setOnItemChildClickListener { _, _, position ->
                clickFirmware(position, mAdapter.getItem(position))
            }
            mBinding.rlvUpdates.layoutManager = LinearLayoutManager(this@DeviceFirmwareActivity)
            mBinding.rlvUpdates.adapter = mAdapter
        }
    }

    /**
     * Only statuses 0 and 2 act. A row already downloading (status 1) ignores further taps.
     */
    private fun clickFirmware(
        position: Int,
        firmware: Firmware,
    ) {
        when (firmware.status) {
            0 -> {
                // Saves the file under the save path plus the version name; completed and
                // DeviceUpdateActivity rely on that same name. The tag carries the row index.
                FileDownloader.getImpl().create(firmware.address)
                    .setPath(UpdateUtil.getSavePath() + firmware.versionName)
                    .setListener(queueTarget)
                    .setTag(position)
                    .asInQueueTask()
                    .enqueue()
                // Starts the queued tasks bound to queueTarget; false asks for non-serial handling
                // instead of one task after another.
                FileDownloader.getImpl().start(queueTarget, false)
                // Status 1 before any callback arrives blocks a second enqueue of the same row.
                firmware.status = 1
                mAdapter.setData(position, firmware)
            }
            2 -> {
                val intent = Intent(this@DeviceFirmwareActivity, DeviceUpdateActivity::class.java)
                // mFirmwareInfo is non-null here because rows exist only when the run block in
                // onCreate ran.
                intent.putExtra("ip", mFirmwareInfo!!.ip)
                intent.putExtra("port", mFirmwareInfo!!.port)
                intent.putExtra("fileName", firmware.versionName)
                startActivity(intent)
            }
        }
    }

    private fun fullscreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Android P and later also hide the navigation bar; older versions keep only the
        // status-bar and layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Nullable so onDestroy can drop this object, which holds a reference to the activity.
     */
    private var queueTarget: FileDownloadListener? = object : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes)
            // +1 skips the header view
            val position: Int = (task.tag as Int) + 1
            val viewByPosition: CircleProgressBar? =
                mAdapter.getViewByPosition(position, R.id.item_progress) as CircleProgressBar?
            if (viewByPosition != null) {
                viewByPosition.setProgress(0)
            }
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes)
            // +1 skips the header view
            val position: Int = (task.tag as Int) + 1
            val viewByPosition: CircleProgressBar? =
                mAdapter.getViewByPosition(position, R.id.item_progress) as CircleProgressBar?
            if (viewByPosition != null) {
                // The float division keeps fractions: 512 of 2048 bytes gives 0.25 × 100 = 25,
                // where integer division would give 0.
                viewByPosition.setProgress((soFarBytes.toFloat() / totalBytes * 100).toInt())
            }
        }

        override fun completed(task: BaseDownloadTask) {
            // getItem indexes the data list, so here the tag is used without the header offset.
            val position: Int = task.tag as Int
            val firmware = mAdapter.getItem(position)
            val fileMD5ToString =
                FileUtils.getFileMD5ToString(UpdateUtil.getSavePath() + firmware.versionName)
            // The expected hash is uppercased with a fixed locale to match the uppercase hex
            // string from FileUtils. A missing file yields null and counts as a mismatch.
            if (fileMD5ToString != null && fileMD5ToString == firmware.md5.uppercase(Locale.ENGLISH)) {
                firmware.status = 2
            } else {
                // A failed check deletes the file and resets the row to 0, so a tap can download
                // it again.
                firmware.status = 0
                FileUtils.delete(UpdateUtil.getSavePath() + firmware.versionName)
            }
            mAdapter.setData(position, firmware)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d(TAG, "paused-->" + soFarBytes + "totalBytes-->" + totalBytes)
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            Log.d(TAG, "error-->" + e.message)
            val position: Int = task.tag as Int
            val firmware: Firmware = mAdapter.getItem(position)
            // Any download error returns the row to 0, making it downloadable again.
            firmware.status = 0
            mAdapter.setData(position, firmware)
        }

        override fun warn(task: BaseDownloadTask?) {
            Log.d(TAG, "warn-->")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, downloads still running have no listener here to update rows.
        queueTarget = null
    }
}
