/*
 * Dialog listener whose confirm opens the permission settings page for coarse and fine location
 * through XXPermissions, while cancel does nothing.
 */
package com.telrolio.catchxfast.ui.fragment

import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog

class LocationPermissionSettingsListener(private val fragment: CatchXFastMapFragment) : MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        XXPermissions.startPermissionActivity(
            fragment, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"
        )
    }

    override fun onCancel(dialog: BaseDialog) = Unit
}
