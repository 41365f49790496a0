/*
 * Guide-completion listener. It posts MessageDataEvent(1) on the default EventBus, then calls
 * checkUIEnable on the fragment.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.event.MessageDataEvent
import org.greenrobot.eventbus.EventBus

/**
 * 引导
 */
class ProControlFragmentOnCheckedChanged2OnTaskMode1(private val fragment: ProControlFragment) : OnGuideCompletedListener {
    override fun onCompleted() {
        EventBus.getDefault().post(MessageDataEvent(1))
        fragment.checkUIEnable()
    }
}
