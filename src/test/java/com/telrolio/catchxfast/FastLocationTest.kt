package com.telrolio.catchxfast

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.mapbox.maps.CameraOptions
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone's location on the mini's screen: with location off a banner asks for it; once on, the map follows the phone. */
@RunWith(RobolectricTestRunner::class)
class FastLocationTest : FastScreen() {

    @Test
    fun bannerLeadsToLocationSettingsThenThePhoneIsFollowed() {
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        open()
        assertEquals(View.VISIBLE, control.llNoPermission.visibility)
        latestDialog()?.dismiss() // the "turn on GPS" dialog that comes with it

        tap(control.tvOpenPermission)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true) // the angler turns location on
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(View.GONE, control.llNoPermission.visibility)

        val there = home.offset(30.0, 10.0)
        waitFor("phone position shown") {
            phoneAt(there.latitude(), there.longitude())
            vm.mLocationPosition.value?.let { distance(it, there) < 1.0 } == true
        }
    }
}

/** The locate button, tapped again with the phone where it was (own JVM: LocationUtil keeps the first application it saw). */
@RunWith(RobolectricTestRunner::class)
class FastLocateTest : FastScreen() {

    @Test
    fun locateButtonCentresOnThePhoneEveryTime() {
        open()
        repeat(2) {
            map.getMapboxMap().setCamera(CameraOptions.Builder().center(home.offset(400.0, 400.0)).build())
            tap(control.btnLocation)
            waitFor("map centred on the phone") { distance(map.getMapboxMap().cameraState.center, home) < 1.0 }
        }
    }
}
