/*
 * Plans a region mission by long-pressing four corners on a map zoomed in close. It then follows
 * the mission through the upload progress dialog until the boat works inside the region. The
 * camera is set before the presses so that they land on the intended points.
 */
package com.telrolio.catchxfast

import android.app.ProgressDialog
import android.view.View
import com.mapbox.maps.CameraOptions
import com.telrolio.testkit.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A region mission on the mini: a polygon of long-pressed corners, covered by rings inside it. */
@RunWith(RobolectricTestRunner::class)
class FastRegionMissionTest : FastScreen() {

    @Test
    fun polygonUploadsAndTheBoatWorksInsideIt() {
        open(drawn = true)
        control.btnMissionDetection.performClick()
        latestDialog()!!.view<View>(R.id.ll_mode_free).performClick()
        idle()
        latestDialog()!!.view<View>(R.id.tv_got_it).performClick() // the region hint, shown the first time
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(home).zoom(19.0).build())
        idle(100)
        val centre = home.offset(10.0, 0.0)
        // The corners make a 10 m square centred 10 m from home, each given as an offset from the
        // centre.
        listOf(-5.0 to -5.0, -5.0 to 5.0, 5.0 to 5.0, 5.0 to -5.0).forEach { (n, e) -> map.longPressAt(centre.offset(n, e)) }
        waitFor("rings planned") { activity.mapFragment.canStartMission() }
        tap(control.btnStart)
        waitFor("upload progress shown") { (latestDialog() as? ProgressDialog)?.isShowing == true }
        // The mission only counts as running when the mode is 10 and the progress dialog has
        // closed.
        waitFor("uploaded and running", 20_000) { uav.rover_mode == 10 && !latestDialog()!!.isShowing }
        waitFor("boat working inside the region", 60_000) { distance(uav.boatPoint, centre) < 4.0 }
    }
}
