/*
 * Receives the result of the location permission request made during initLocation and drives
 * MapActivity from it. A full grant hides the denied-permission hint, sets isFirstLocation and
 * then sets up the location style; a partial grant changes nothing. Any denial shows the hint, and
 * when isPermanentDenied reports the location permissions as permanently denied, it also shows a
 * dialog whose confirm opens settings through InitLocationDeniedListener.
 */
package com.telrolio.social.ui.map

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.social.R

/**
 * initLocation 阶段定位权限申请的回调。
 */
internal class InitLocationPermissionCallback(
    private val activity: MapActivity,
) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        all: Boolean,
    ) {
        // 全部授权后初始化定位样式
        if (all) {
            activity.hideDeniedPermission()
            activity.isFirstLocation = true
            activity.initLocationStyle()
        }
    }

    override fun onDenied(
        permissions: MutableList<String>,
        never: Boolean,
    ) {
        super.onDenied(permissions, never)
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
                .setListener(InitLocationDeniedListener(activity))
                .show()
        }
        // Runs after the permanent-denial check, so the hint is shown for both ordinary and
        // permanent denials.
        activity.showDeniedPermission()
    }
}
