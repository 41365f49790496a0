/*
 * Permission callback that runs the granted action only when every requested permission was
 * granted; on denial it runs the denied action, then shows a dialog whose confirm button opens the
 * permission settings screen.
 */
package com.telrolio.catchxfast.ui.fragment

import com.hjq.permissions.OnPermissionCallback
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxfast.R

internal class LocationPermissionCallback(
    private val grantedAction: () -> Unit,
    private val deniedAction: () -> Unit,
    private val fragment: CatchXFastMapFragment
) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        all: Boolean
    ) {
        // A partial grant does nothing here.
        if (all) {
            grantedAction()
        }
    }

    override fun onDenied(
        permissions: MutableList<String>,
        never: Boolean
    ) {
        deniedAction()
        MessageDialog.Builder(fragment.requireContext()).setMessage(R.string.catchx_startup_need_location_permission)
            .setConfirm(R.string.catchx_go_setting)
            .setListener(LocationPermissionSettingsListener(fragment)).show()
    }
}
