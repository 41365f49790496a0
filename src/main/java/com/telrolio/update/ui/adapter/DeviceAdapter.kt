/*
 * Binds each FirmwareInfo device to a row of update_item_device, and only the first entry of its
 * firmware list decides what the row shows. On every bind, a firmware whose status is not 1 gets
 * its status rewritten from whether its file exists under UpdateUtil.getSavePath(). Both the row
 * and any later reader of that bean therefore see what is on disk. The status then picks between a
 * download button, a progress ring or an update button, and the current-version check runs last so
 * it can still hide the button.
 */
package com.telrolio.update.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.telrolio.update.R
import com.telrolio.update.bean.FirmwareInfo
import com.telrolio.update.uitls.UpdateUtil
import com.ruffian.library.widget.RTextView

class DeviceAdapter :
    BaseQuickAdapter<FirmwareInfo, BaseViewHolder>(R.layout.update_item_device) {

    /**
     * Registering these ids makes BaseQuickAdapter report taps on the update button and the
     * more-versions link through its item-child click listener, separately from the row click.
     */
    init {
        addChildClickViewIds(R.id.item_update)
        addChildClickViewIds(R.id.tv_more_version)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: FirmwareInfo
    ) {
        holder.setImageResource(
            R.id.item_device_img, when (item.deviceType) {
                21 -> R.mipmap.ic_update_catchx_black
                22 -> R.mipmap.ic_update_catchx_black
                else -> R.mipmap.ic_update_catchx_black
            }
        )

        holder.setText(R.id.item_device_name, item.deviceName)


        // With a null or empty firmware list, only the icon and the name are bound.
        if (!item.firmware.isNullOrEmpty()) {

            val firmware = item.firmware.first()


            //实时检测 文件是否存在
            if (firmware.status != 1) {
                // Status 1 is left untouched here, so a running download keeps its progress ring
                // until other code changes the status. Any other value is recomputed on each bind,
                // e.g. a stored 2 whose file is no longer at the save path becomes 0.
                if (FileUtils.isFileExists(UpdateUtil.getSavePath() + firmware.versionName)) {
                    firmware.status = 2
                } else {
                    firmware.status = 0
                }
            }
            //状态 -> 已下载未更新,未下载，正在下载
            when (firmware.status) {
                // Status 0 shows the download label in base_color_00b on a base_white background.
                // Status 2 below swaps the two colours and uses the update label.
                0 -> {
                    holder.getView<CircleProgressBar>(R.id.item_progress).visibility =
                        View.GONE
                    holder.getView<RTextView>(R.id.item_update).apply {
                        visibility = View.VISIBLE
                        setText(R.string.update_download_firmware)
                        setTextColor(ContextCompat.getColor(context, com.telrolio.base.R.color.base_color_00b))
                        helper.setBackgroundColorNormal(
                            ContextCompat.getColor(
                                context,
                                com.telrolio.base.R.color.base_white
                            )
                        );
                    }
                }
                1 -> {
                    holder.getView<CircleProgressBar>(R.id.item_progress).apply {
                        visibility = View.VISIBLE
                    }
                    holder.getView<RTextView>(R.id.item_update).apply {
                       visibility = View.GONE
                    }
                }
                2 -> {
                    holder.getView<CircleProgressBar>(R.id.item_progress).apply {
                        visibility = View.GONE
                    }
                    holder.getView<RTextView>(R.id.item_update).apply {
                        visibility = View.VISIBLE
                        setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                com.telrolio.base.R.color.base_color_00b
                            )
                        )
                        setText(R.string.update_download_update)
                        setTextColor(ContextCompat.getColor(context, com.telrolio.base.R.color.base_white))
                        helper.setBackgroundColorNormal(
                            ContextCompat.getColor(
                                context,
                                com.telrolio.base.R.color.base_color_00b
                            )
                        );

                    }
                }

            }


            // The current-version line is the localized label, a single space, then
            // item.currentVersion.
            holder.setText(R.id.tv_current_version,context.getString(R.string.update_current_version)+" "+item.currentVersion)

            // This runs after the status switch, so when the first firmware is the current version
            // the button is hidden whatever its status. The last-version line then shows the
            // up-to-date message in base_color_00b instead of the version name in base_color_99.
            if (firmware.isCurrentVersion){
                holder.setText(R.id.tv_last_version,context.getString(R.string.update_firmware_is_last_version)).setTextColorRes(R.id.tv_last_version, com.telrolio.base.R.color.base_color_00b)
                holder.getView<RTextView>(R.id.item_update).visibility = View.GONE//固件版本已是最新的，隐藏升级按钮
            }else{
                holder.setText(R.id.tv_last_version,context.getString(R.string.update_firmware_version)+" "+ firmware.versionName).setTextColorRes(R.id.tv_last_version, com.telrolio.base.R.color.base_color_99)
            }


            holder.setText(R.id.tv_remark, firmware.descriptions)


            // The more-versions link shows only when the device has more than one firmware entry:
            // a list of size 1 hides it, a list of size 3 shows it.
            holder.setGone(R.id.tv_more_version,  if( item.firmware.size>1) false else true)
        }


    }
}
