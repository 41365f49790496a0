/*
 * Listener for the location permission dialog. Confirm uses XXPermissions to open the permission
 * settings screen for coarse and fine location. Cancel only runs the supplied cancel callback.
 */
package com.telrolio.catchxblack.pro.ui

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog

internal class ProControlFragmentInitLocationPermission5OnDenied1(
    private val fragment: ProControlFragment,
    private val cancel: () -> Unit,
) : MessageDialog.OnListener {
        override fun onConfirm(dialog: BaseDialog) {
            XXPermissions.startPermissionActivity(fragment, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
        }

        override fun onCancel(dialog: BaseDialog) {
            cancel()
        }
    }
