/*
 * When the guide completes, posts MessageDataEvent(1) on the default EventBus, then calls
 * checkUIEnable on the owning ProControlFragment.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.event.MessageDataEvent

import org.greenrobot.eventbus.EventBus

class CastGuideCompletedListener(private val owner: ProControlFragment) : OnGuideCompletedListener {
    override fun onCompleted() {
        EventBus.getDefault().post(MessageDataEvent(1))
        owner.checkUIEnable()
    }
}
