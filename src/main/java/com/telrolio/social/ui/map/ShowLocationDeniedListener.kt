/*
 * Handles the dialog shown when location permission is permanently denied during showMyLocation:
 * confirming opens the permission settings page for coarse and fine location, and cancelling does
 * nothing.
 */
package com.telrolio.social.ui.map

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog

/**
 * showMyLocation 阶段定位权限被永久拒绝后的弹窗：确认时跳转到权限设置页。
 */
internal class ShowLocationDeniedListener(
    private val activity: MapActivity,
) : MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        XXPermissions.startPermissionActivity(
            activity,
            Permission.ACCESS_COARSE_LOCATION,
            Permission.ACCESS_FINE_LOCATION,
        )
    }

    override fun onCancel(dialog: BaseDialog) {
    }
}
