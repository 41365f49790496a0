/*
 * Switches to the main dispatcher to show the release-hook dialog for the reached waypoint.
 */
package com.telrolio.catchxblack.catchxlin.mission

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Cast2Mission.reachedWP(index: Int) {
    withContext(Dispatchers.Main) {
        Log.d(TAG, "showReleaseHookDialog: ")
        showReleaseHookDialog(index)
    }
}
