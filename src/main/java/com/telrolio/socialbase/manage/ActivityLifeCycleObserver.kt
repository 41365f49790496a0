package com.telrolio.socialbase.manage

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows one activity's lifecycle and logs its transitions, so the screen flow can be read from
 * logcat under the "ActivityLifeCycle" tag.
 */
class ActivityLifeCycleObserver(private val activity: Activity) : DefaultLifecycleObserver {

    private val name: String = activity.javaClass.simpleName

    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG, "$name onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.d(TAG, "$name onStart")
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d(TAG, "$name onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d(TAG, "$name onPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.d(TAG, "$name onStop")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // isFinishing tells a real close from a configuration change.
        Log.d(TAG, "$name onDestroy finishing=${activity.isFinishing}")
        owner.lifecycle.removeObserver(this)
    }

    private companion object {
        const val TAG = "ActivityLifeCycle"
    }
}
