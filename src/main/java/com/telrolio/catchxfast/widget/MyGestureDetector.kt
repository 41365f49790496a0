/*
 * A GestureDetector subclass that also passes every ACTION_UP to FastGesture.onActionUp, so the
 * drag state resets on each lift. After a long press, it cancels its own state on each move.
 */
package com.telrolio.catchxfast.widget

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent

class MyGestureDetector(context: Context, val listener: FastGesture) :
    GestureDetector(context, listener) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("wu", "onTouchEvent: down")
            }
            MotionEvent.ACTION_UP -> {
                listener.onActionUp()
            }
            MotionEvent.ACTION_MOVE -> {
                // After a long press, feed a cancel event so the detector stops its own gesture handling
                if (listener.hasLongPress) {
                    Log.d("wu", "onTouchEvent: ACTION_MOVE")
                    // GestureDetector reports no scrolls while a long press is in progress. The
                    // cancel clears that state, so the move handed to super below can reach
                    // FastGesture.onScroll.
                    val obtain = MotionEvent.obtain(ev)
                    obtain.action = MotionEvent.ACTION_CANCEL
                    onTouchEvent(obtain)
                }

            }
        }
        return super.onTouchEvent(ev)
    }
}
