/*
 * Receives the result of the location permission request made from showMyLocation. A full grant
 * hides the denied-permission hint, also hides the llNoPermission view through the binding, and
 * sets up the location style; a partial grant changes nothing. Unlike
 * InitLocationPermissionCallback, it does not set isFirstLocation. A denial shows the hint first
 * and then, when isPermanentDenied reports a permanent denial, opens a dialog whose confirm leads
 * to settings through ShowLocationDeniedListener.
 */
package com.telrolio.social.ui.map

import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.social.R

/**
 * showMyLocation 阶段定位权限申请的回调。
 */
internal class ShowLocationPermissionCallback(
    private val activity: MapActivity,
) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        all: Boolean,
    ) {
        // 全部授权后隐藏无权限提示并初始化定位样式
        if (all) {
            activity.hideDeniedPermission()
            val binding = activity.mBinding
            binding.llNoPermission.visibility = View.GONE
            activity.initLocationStyle()
        }
    }

    override fun onDenied(
        permissions: MutableList<String>,
        never: Boolean,
    ) {
        activity.showDeniedPermission()
        if (XXPermissions.isPermanentDenied(
                activity,
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION,
            )
        ) {
            // 权限被永久拒绝，提示前往设置页开启
            MessageDialog
                .Builder(activity)
                .setMessage(R.string.social_startup_need_location_permission)
                .setConfirm(R.string.social_go_setting)
                .setListener(ShowLocationDeniedListener(activity))
                .show()
        }
    }
}
