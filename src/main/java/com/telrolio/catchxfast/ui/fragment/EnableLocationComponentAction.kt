/*
 * Callback that posts a status-1 location message, optionally shows a loading dialog, and starts
 * location tracking through a LocationComponent that is created once and restarted on later calls.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.domain.bean.MsgToSend
import com.telrolio.catchxfast.ui.dialog.LocationLoadingDialog
import com.telrolio.catchxfast.utils.LocationComponent

import org.greenrobot.eventbus.EventBus

internal class EnableLocationComponentAction(
    private val isShowDialog: Boolean,
    private val fragment: CatchXFastMapFragment
) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(MsgToSend(1, "", "noLocationPermission"))
        if (isShowDialog) {
            // The dialog is built only once and kept on the fragment, so repeated calls reuse the
            // same instance.
            if (fragment.mLocationDialog == null) {
                fragment.mLocationDialog = LocationLoadingDialog.Builder(fragment.requireContext()).create()
            }
            fragment.mLocationDialog?.show()
            fragment.isFirstLocation = true
        }
        // The first call registers the new component as a lifecycle observer; later calls restart
        // it through onStart instead.
        if (fragment.mLocationComponent == null) {
            fragment.mLocationComponent = LocationComponent(fragment.requireContext(),fragment)
            fragment.lifecycle.addObserver(fragment.mLocationComponent!!)
        } else {
            fragment.mLocationComponent?.onStart()
        }
    }
}
