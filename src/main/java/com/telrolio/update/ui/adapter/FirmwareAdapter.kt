/*
 * Binds each Firmware of one device to a row of the same update_item_device layout. Every row
 * takes its icon and name from the FirmwareInfo given to the constructor. Each bind refreshes the
 * firmware's status from the saved file and then shows a download button, a progress ring or an
 * update button. Last, it hides the current-version and more-versions views and fills in the
 * remark and the version line.
 */
package com.telrolio.update.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.telrolio.update.R
import com.telrolio.update.bean.Firmware
import com.telrolio.update.bean.FirmwareInfo
import com.telrolio.update.uitls.UpdateUtil
import com.ruffian.library.widget.RTextView

class FirmwareAdapter(val firmwareInfo: FirmwareInfo) :
    BaseQuickAdapter<Firmware, BaseViewHolder>(R.layout.update_item_device) {

    /**
     * Only the update button is registered for child clicks, since tv_more_version is hidden in
     * every row of this list.
     */
    init {
        addChildClickViewIds(R.id.item_update)
    }

    override fun convert(
        holder: BaseViewHolder,
        firmware: Firmware
    ) {
        holder.setImageResource(
            R.id.item_device_img, when (firmwareInfo.deviceType) {
                21 -> R.mipmap.ic_update_catchx_black
                22 -> R.mipmap.ic_update_catchx_black
                else -> R.mipmap.ic_update_catchx_black
            }
        )
        holder.setText(R.id.item_device_name, firmwareInfo.deviceName)
            // The button and the ring are looked up once per bind, so each status branch below
            // changes the same two views.
            val holderView = holder.getView<RTextView>(R.id.item_update)
            val holderProgress =   holder.getView<CircleProgressBar>(R.id.item_progress)

        //实时检测 文件是否存在
        if (firmware.status!=1){
            // Unless a download is running (status 1), the status becomes 2 when
            // UpdateUtil.getSavePath() plus versionName names an existing file and 0 otherwise.
            // This changes the Firmware bean itself, not just the row.
            if (FileUtils.isFileExists(UpdateUtil.getSavePath() + firmware.versionName)) {
                firmware.status = 2
            } else {
                firmware.status = 0
            }
        }

        //状态 -> 已下载未更新,未下载，正在下载
        when (firmware.status) {
            0 -> {
                holderProgress.apply {
                    visibility = View.GONE
                }
                holderView.apply {
                    visibility = View.VISIBLE
                    setText(R.string.update_download_firmware)
                    setTextColor(ContextCompat.getColor(context, com.telrolio.base.R.color.base_color_00b))
                    helper.setBackgroundColorNormal(ContextCompat.getColor(context, com.telrolio.base.R.color.base_white));
                }
            }
            1 -> {
                holderProgress.apply {
                    visibility = View.VISIBLE
                }
                holderView.apply {
                    visibility = View.GONE
                }
            }
            2 -> {
                holderProgress.apply {
                    visibility = View.GONE
                }
                holderView.apply {
                    visibility = View.VISIBLE
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.telrolio.base.R.color.base_color_00b
                        )
                    )
                    setText(R.string.update_download_update)
                    setTextColor(ContextCompat.getColor(context, com.telrolio.base.R.color.base_white))
                    helper.setBackgroundColorNormal(ContextCompat.getColor(context,com.telrolio.base.R.color.base_color_00b));
                }
            }
        }
        // This adapter has no isCurrentVersion check, so the button's visibility comes from the
        // status alone. The version line always reads the firmware-version label, a space, then
        // versionName.
        holder.setGone(R.id.tv_current_version,true).setGone(R.id.tv_more_version,true)
            .setText(R.id.tv_remark, firmware.descriptions)
            .setText(R.id.tv_last_version,context.getString(R.string.update_firmware_version)+" "+ firmware.versionName)

    }
}
