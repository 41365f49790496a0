package com.telrolio.base.ext

import android.view.View

/**
 * Sets a click listener that ignores clicks arriving within [time] ms of the last accepted one,
 * so a double tap does not open a screen or send a request twice.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, onClick: (T) -> Unit) {
    // The last accepted time lives with this listener; setting a new listener starts afresh.
    var lastTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastTime >= time) {
            lastTime = now
            onClick(this)
        }
    }
}

/**
 * Gives several views the same throttled click action.
 */
fun clickWithMultiView(vararg views: View, time: Long = 600, onClick: (View) -> Unit) {
    views.forEach { view -> view.clickWithTrigger(time, onClick) }
}
