package com.telrolio.catchxfast

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telrolio.database.TelrolioDatabase
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mini's control buttons: light, hook and nest reset, spot marking; no nest task. */
@RunWith(RobolectricTestRunner::class)
class FastControlTest : FastScreen() {

    @Test
    fun lightHookResetAndMarker() {
        open()
        assertFalse(control.btnMissionNast.isShown) // the mini has no nest task
        val offLook = control.btnSwitchLight.background.current
        control.btnSwitchLight.performClick()
        waitFor("light on") { boat.servo(5) == 2500 }
        assertNotSame(offLook, control.btnSwitchLight.background.current) // the button shows the light is on

        control.btnReleaseHook.performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("hook released") { boat.servo(6) == 1100 }
        waitFor("nest shown empty") { !activity.controlFragment.catchx.getNestStates(0) }
        control.tvReset.performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        assertTrue(activity.controlFragment.catchx.getNestStates(0))

        control.btnMarkPoint.performClick()
        val spot = TelrolioDatabase.getInstance(activity).pointEntityDao().getPointListByType(3).single()
        assertTrue(distance(Point.fromLngLat(spot.longitude, spot.latitude), uav.boatPoint) < 1.0)
    }

}

/** Set home with two taps, then return home, stop and continue (own JVM: the link's static state). */
@RunWith(RobolectricTestRunner::class)
class FastHomeTest : FastScreen() {

    @Test
    fun setHomeStopContinueAndReturn() {
        open()
        // two taps on set home: the boat holds, the map is dragged, the centre becomes home
        control.btnSetHome.performClick()
        waitFor("boat held") { uav.rover_mode == 5 }
        val newHome = home.offset(15.0, 10.0)
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(newHome).build())
        tap(control.btnSetHome)
        latestDialog()!!.view<android.view.View>(R.id.tv_message_confirm).performClick()
        waitFor("boat's home moved") { boat.home().let { distance(Point.fromLngLat(it[1], it[0]), newHome) < 1.0 } }
        waitFor("app's home moved with it") { distance(uav.homePoint, newHome) < 1.0 }

        control.btnReturnHome.performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        // the return is a mission to home
        waitFor("returning") { uav.rover_mode == 10 }
        tap(control.btnStop)
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("paused") { uav.rover_mode == 5 && control.btnStop.isSelect }
        tap(control.btnStop)
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("returning again") { uav.rover_mode == 10 }
    }

}

/** The automatic return when the battery runs low (own JVM: the link's static state). */
@RunWith(RobolectricTestRunner::class)
class FastLowBatteryTest : FastScreen() {

    @Test
    fun lowBatteryBringsTheBoatHome() {
        com.telrolio.base.manager.DroneParamManager.lowBattery = 13f // above the boat's full 12.6 V
        open()
        waitFor("returning on low battery", 20_000) { uav.rover_mode == 11 }
    }
}
