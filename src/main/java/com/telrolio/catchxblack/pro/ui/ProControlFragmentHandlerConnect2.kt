/*
 * A guide-step listener. Each next() call first clicks the wrapped view, then posts
 * MessageDataEvent(2) on the default EventBus.
 */
package com.telrolio.catchxblack.pro.ui

import android.view.View
import com.telrolio.catchxblack.event.MessageDataEvent
import org.greenrobot.eventbus.EventBus

class ProControlFragmentHandlerConnect2(val v:View):
    OnGuideListener {
    override fun next() {
        v.performClick()
        EventBus.getDefault().post(MessageDataEvent(2))
    }
}
