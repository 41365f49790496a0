package com.telrolio.social.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils

/**
 * Navigation to a spot with an installed map app (Google Maps).
 */
object NavUtils {
    private const val GOOGLE_MAP_PKG = "com.google.android.apps.maps"
    private const val GOOGLE_MAP_NAME = "Google Maps"

    /**
     * Names of the installed map apps that can navigate; empty when there is none.
     */
    val mapApps: List<String>
        get() = if (AppUtils.isAppInstalled(GOOGLE_MAP_PKG)) listOf(GOOGLE_MAP_NAME) else emptyList()

    /**
     * Starts Google Maps turn-by-turn navigation to lat/lng.
     */
    fun gotoGoogleMap(context: Context, lat: Double, lng: Double) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$lat,$lng"))
            .setPackage(GOOGLE_MAP_PKG)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
