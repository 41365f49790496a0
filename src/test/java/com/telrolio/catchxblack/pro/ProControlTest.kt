package com.telrolio.catchxblack.pro

import android.view.View
import android.widget.CompoundButton
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.pro.ui.CatchXProActivity
import com.telrolio.database.TelrolioDatabase
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Pro screen's boat buttons: pause/continue, return home, low-battery return, hook and nests, light, sonar window, marker, phone location. */
@RunWith(RobolectricTestRunner::class)
class ProControlTest : ProScreen() {
    /**
     * A getter rather than a stored value, so each read inside a waitFor lambda sees the boat's
     * current mode.
     */
    private val mode get() = Define.getIns().uavCatchx.curmode

    @Test
    fun pauseContinueReturnHomeAndLowBatteryReturn() {
        open()
        // Saved so the second stop press can be checked to restore exactly this mode, not merely
        // to leave 5.
        val before = mode
        v<View>(R.id.btn_stop).performClick()
        slideLatest()
        waitFor("paused") { mode == 5 }
        // Real time passes before the next press, as the ProScreen helpers also wait before each
        // click.
        Thread.sleep(700)
        v<View>(R.id.btn_stop).performClick()
        slideLatest()
        waitFor("continued in the mode before") { mode == before }
        Thread.sleep(700)
        v<View>(R.id.btn_return_home).performClick()
        slideLatest()
        waitFor("returning") { mode == 11 }
        Thread.sleep(700)
        v<View>(R.id.btn_stop).performClick()
        slideLatest()
        waitFor("paused again") { mode == 5 }
        // the battery now reads below the low-voltage threshold: after five readings the boat comes home by itself
        DroneParamManager.lowBattery = 13.0f
        try {
            // The longer timeout leaves room for the repeated low readings the return waits for.
            waitFor("low-battery return", 20_000) { mode == 11 }
        } finally {
            DroneParamManager.lowBattery = 10.2f // the setting outlives the test in this JVM
        }
    }

    @Test
    fun hookAndNestReleaseResetAndLight() {
        open()
        v<View>(R.id.btn_release_hook).performClick()
        waitFor("boat held for the release") { mode == 5 }
        latestDialog()!!.view<View>(R.id.cb_cast1).performClick()
        slideLatest()
        waitFor("nest 1 released") { boat.relay(0) }
        // Only the first nest's relay may close; a release that also closed relay 1 fails here.
        assertFalse(boat.relay(1))
        waitFor("nest 1 empty") { !Define.getNestStates(0) }
        // reset: the nests count as loaded again
        v<View>(R.id.tv_reset).performClick()
        slideLatest()
        assertTrue(Define.getNestStates(0))

        val light = v<View>(R.id.btn_switch_light)
        // The drawable the background shows right now; it is compared by identity after the press,
        // so any change of the button's drawable state counts.
        val offLook = light.background.current
        light.performClick()
        waitFor("light on") { boat.relay(5) }
        assertNotSame(offLook, light.background.current) // the button shows the light is on
        light.performClick()
        waitFor("light off") { !boat.relay(5) }
    }

    @Test
    fun sonarButtonShowsTheSmallWindowAndItsSettingKeepsIt() {
        DroneParamManager.mProShowSonarView = false // as on a fresh install
        try {
            open()
            val sonar = v<CompoundButton>(R.id.btn_switch_sonar)
            val window = v<View>(R.id.small_layout)
            val tapArea = v<View>(R.id.view_small_click)
            assertFalse(sonar.isChecked || window.isShown || tapArea.isShown)
            sonar.performClick()
            assertTrue(sonar.isChecked && window.isShown && tapArea.isShown)
            val small = window.layoutParams
            tapArea.performClick() // the sonar fills the screen
            // Identity checks: full screen puts in another LayoutParams object, and going back to
            // the small window must restore the very same one.
            assertNotSame(small, window.layoutParams)
            Thread.sleep(650)
            tapArea.performClick() // and goes back to the small window
            assertSame(small, window.layoutParams)
            sonar.performClick()
            assertFalse(sonar.isChecked || window.isShown || tapArea.isShown)

            sonar.performClick() // on again: the next start shows the window
            // The old activity is torn down and the field replaced, so @After destroys this new
            // controller; the checks that follow show the setting survived into a new activity.
            controller.pause().stop().destroy()
            controller = Robolectric.buildActivity(CatchXProActivity::class.java).setup()
            assertTrue(controller.get().findViewById<CompoundButton>(R.id.btn_switch_sonar).isChecked)
            assertTrue(controller.get().findViewById<View>(R.id.small_layout).isShown)
        } finally {
            DroneParamManager.mProShowSonarView = false // the setting outlives the test in this JVM
        }
    }

    @Test
    fun markTheBoatAndLocateThePhone() {
        open()
        v<View>(R.id.btn_mark_point).performClick()
        // A second press or a leftover point of this type would make the size check fail.
        val spots = TelrolioDatabase.getInstance(activity).pointEntityDao().getPointListByType(3)
        assertEquals(1, spots.size)
        assertTrue(com.mapbox.mapboxsdk.geometry.LatLng(spots[0].latitude, spots[0].longitude).distanceTo(boatPos) < 1.0)

        // The camera is first pushed 300 m north of home, so reaching home shows the location
        // button moved it.
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(home.offset(300.0, 0.0)))
        v<View>(R.id.btnLocation).performClick()
        idle()
        phoneAt(home.latitude, home.longitude)
        waitFor("map on the phone") { mapboxMap.cameraPosition.target.distanceTo(home) < 1.0 }
    }
}
