/*
 * A callable object that posts a new LocationEvent to the default EventBus each time it is
 * invoked.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.domain.event.LocationEvent
import org.greenrobot.eventbus.EventBus

internal object ProControlFragmentInitView3Inner1 : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(LocationEvent())
    }
}
