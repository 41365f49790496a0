/*
 * Callback that logs the denial and posts a status-0 location permission message on the default
 * EventBus.
 */
package com.telrolio.catchxfast.ui.fragment

import android.util.Log

import com.telrolio.catchxfast.domain.bean.MsgToSend

import org.greenrobot.eventbus.EventBus

internal data object EnableLocationDeniedAction : () -> Unit {
    override fun invoke() {
        Log.d("wu", "enableLocationComponent: onDenied")
        EventBus.getDefault()
            .post(MsgToSend(0, "", "noLocationPermission"))
    }
}
