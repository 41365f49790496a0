/*
 * Binds each Firmware item into one row of a firmware list. The version name and description come
 * from the item, while the device image and current-version label depend on the device type fixed
 * at construction. The item's status then chooses between a download button, a circular progress
 * bar, or an update button. The name passed to the constructor is shown in every row.
 */
package com.telrolio.update.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.update.R;
import com.telrolio.update.bean.Firmware;
import com.ruffian.library.widget.RTextView;

import java.io.File;

/**
 * BaseQuickAdapter calls convert once per visible item, using the layout id passed to the
 * constructor.
 */
public class DeviceFirmwareAdapter extends BaseQuickAdapter<Firmware, BaseViewHolder> {

    /**
     * Device type code fixed at construction; only 2, 11 and 12 set the device image and current
     * version in convert.
     */
    private int type;
    private String name;
    String versionPath =  PathUtils.getExternalAppFilesPath()+ File.separator +"firmware"+File.separator;

    public DeviceFirmwareAdapter(int layoutResId, int type ,String name) {
        super(layoutResId);
        this.type = type;
        this.name = name;
    }

    @Override
    protected void convert(BaseViewHolder holder, Firmware item) {
        holder.setText(R.id.item_version,item.getVersionName())
                .setText(R.id.item_remark,item.getDescriptions());
        // When no version is known for the device, the current-version label shows the
        // connect-device prompt in #FF8500; otherwise it shows the version in #999999. Any other
        // type value leaves both the image and this label unset here.
        switch (type) {
            case 2:
                holder.setImageResource(R.id.item_device_img, R.mipmap.ic_update_sharkx);
                if(TextUtils.isEmpty(PrefManager.getInstance().getSharkXVersion())){
                    holder.setTextColor(R.id.item_current_version, Color.parseColor("#FF8500"));
                    holder.setText(R.id.item_current_version,getContext().getResources().getString(R.string.update_connect_device));
                }else {
                    holder.setTextColor(R.id.item_current_version, Color.parseColor("#999999"));
                    holder.setText(R.id.item_current_version,PrefManager.getInstance().getSharkXVersion());
                }
                break;
            // Whether a version exists is read from DroneParamManager for device code 23, but the
            // text shown comes from PrefManager's stored value.
            case 11:
                if(TextUtils.isEmpty(DroneParamManager.getVersionByDevice(23))){
                    holder.setTextColor(R.id.item_current_version, Color.parseColor("#FF8500"));
                    holder.setText(R.id.item_current_version,getContext().getResources().getString(R.string.update_connect_device));
                }else {
                    holder.setTextColor(R.id.item_current_version,  Color.parseColor("#999999"));
                    holder.setText(R.id.item_current_version,PrefManager.getInstance().getCatchXMiniVersion());
                }
                holder.setImageResource(R.id.item_device_img, R.mipmap.ic_update_catchx);
                break;
            // Both the empty check and the displayed text use DroneParamManager's version for
            // device code 21.
            case 12:
                if(TextUtils.isEmpty(DroneParamManager.getVersionByDevice(21))){
                    holder.setTextColor(R.id.item_current_version, Color.parseColor("#FF8500"));
                    holder.setText(R.id.item_current_version,
                            getContext().getResources().getString(R.string.update_connect_device));
                }else {
                    holder.setTextColor(R.id.item_current_version,
                            Color.parseColor("#999999"));
                    holder.setText(R.id.item_current_version,
                            DroneParamManager.getVersionByDevice(21));
                }
                holder.setImageResource(R.id.item_device_img, R.mipmap.ic_update_catchx_black);
                break;
        }
        holder.setText(R.id.item_device_name,name);
        CircleProgressBar mCircleProgressbar = holder.getView(R.id.item_progress);

        RTextView update = holder.getView(R.id.item_update);

        //0:等待下载；1：正在下载 2：下载完成
        int status = item.getStatus();

        // For status 0, 1 or 2, exactly one of the progress bar and the update button is visible;
        // any other status changes neither view.
        switch (status) {
            case 0:
                mCircleProgressbar.setVisibility(View.GONE);
                update.setVisibility(View.VISIBLE);
                update.setText(R.string.update_download_firmware);
                update.setTextColor(Color.parseColor("#04D252"));
                update.getHelper().setBackgroundColorNormal(Color.WHITE);
                break;
            // While downloading, only the progress bar shows; its progress value is not set here.
            case 1:
                mCircleProgressbar.setVisibility(View.VISIBLE);
                update.setVisibility(View.GONE);
                break;
            // A downloaded file switches the button to the filled style, white text on a #04D252
            // background, which reverses the colours used for status 0.
            case 2:
                mCircleProgressbar.setVisibility(View.GONE);
                update.setVisibility(View.VISIBLE);
                update.setBackgroundColor(0xff00ff00);
                update.setText(R.string.update_download_update);
                update.setTextColor(Color.WHITE);
                update.getHelper().setBackgroundColorNormal(Color.parseColor("#04D252"));
                break;
        }
    }

}
