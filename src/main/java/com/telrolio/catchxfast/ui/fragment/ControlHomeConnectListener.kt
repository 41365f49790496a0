/*
 * Handles the outcome of a MAVLink send for the home point: completion does nothing, while an
 * error shows a reminder dialog saying the home point could not be obtained.
 */
package com.telrolio.catchxfast.ui.fragment

import android.util.Log
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener

class ControlHomeConnectListener(private val fragment: ControlFragment): SendMavlinkListener {
    override fun onCompleted() {
    }

    override fun onError(msg: String) {
        Log.d("TAG", "gethome onError: ")
        // The dialog is built once and stored on the fragment, so later errors reuse the same
        // instance.
        if (fragment.mHomeDialog == null) {
            fragment.mHomeDialog =
                MessageDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.catchx_map_reminder)
                    .setMessage(R.string.mini_failed_obtain_home_point)
                    .setCancel("")
                    .create()
        }

        // Shows it only when it is not already on screen.
        if (!fragment.mHomeDialog!!.isShowing) {
            fragment.mHomeDialog!!.show()
        }
    }
}
