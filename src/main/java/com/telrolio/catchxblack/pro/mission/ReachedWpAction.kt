/*
 * Moves to the main thread and shows the release-hook dialog for the reached waypoint index, so
 * the dialog code always runs on the UI thread.
 */
package com.telrolio.catchxblack.pro.mission

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReachedWpAction internal constructor(
    private val mission: ProCast2Mission,
    private val index: Int,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            Log.d(mission.TAG, "showReleaseHookDialog: ")
            mission.showReleaseHookDialog(index)
        }
    }
}
