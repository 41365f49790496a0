/*
 * Handles a permission request result. It runs the granted action only if every requested
 * permission was granted. On denial it runs the denied action, then shows a dialog whose confirm
 * button opens the permission settings page for coarse and fine location.
 */
package com.telrolio.catchxblack.pro.ui

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxblack.R

class LocationPermissionCallback(
    private val grantedAction: () -> Unit,
    private val deniedAction: () -> Unit,
    private val fragment: ProMapFragmentV9
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // If only some permissions were granted, all is false, so neither action runs.
        if (all) {
            grantedAction()
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // Runs before the dialog appears, whatever the never flag says.
        deniedAction()
        // 提示需要定位权限，确认后跳转到权限设置页
        MessageDialog.Builder(fragment.requireContext())
            .setMessage(R.string.catchx_startup_need_location_permission)
            .setConfirm(R.string.catchx_go_setting)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Opens the settings page for this fragment with both location permissions
                    // listed.
                    XXPermissions.startPermissionActivity(
                        fragment,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.ACCESS_FINE_LOCATION,
                    )
                }

                override fun onCancel(dialog: BaseDialog) {}
            }).show()
    }
}
