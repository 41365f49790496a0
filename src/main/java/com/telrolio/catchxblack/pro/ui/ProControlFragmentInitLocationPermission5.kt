/*
 * A location permission callback. When the grant is complete it runs granted. On denial it runs
 * denied and then shows a dialog that sends the user toward settings. The dialog's buttons are
 * handled by ProControlFragmentInitLocationPermission5OnDenied1, which receives the same fragment
 * and cancel callback.
 */
package com.telrolio.catchxblack.pro.ui

import com.hjq.permissions.OnPermissionCallback
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxblack.R

internal class ProControlFragmentInitLocationPermission5(
    private val granted: () -> Unit,
    private val denied: () -> Unit,
    private val fragment: ProControlFragment,
    private val cancel: () -> Unit,
) : OnPermissionCallback {

        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            // If only some permissions were granted (all is false), this method does nothing.
            if (all) {
                granted()
            }
        }

        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            denied()
            MessageDialog.Builder(fragment.requireContext())
                .setMessage(R.string.catchx_startup_need_location_permission)
                .setConfirm(R.string.catchx_go_setting)
                .setListener(ProControlFragmentInitLocationPermission5OnDenied1(fragment, cancel))
                .show()
        }
    }
