package com.telrolio.catchxfast

import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mini's screen in multi-point mode. */
abstract class FastMultiScreen : FastScreen() {
    protected val progress get() = latestDialog() as? ProgressDialog

    /** Opens the screen, chooses the multi-point mission and long-presses n points 3 m apart in rows of five. */
    protected fun planMulti(n: Int): List<Point> {
        open(drawn = true)
        control.btnMissionDetection.performClick()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(home).zoom(19.0).build()) // close in: points 3 m apart
        idle(100)
        val points = (0 until n).map { home.offset(5.0 + (it / 5) * 3, (it % 5) * 3.0 - 6) }
        points.forEach { map.longPressAt(it) }
        waitFor("points planned") { activity.mapFragment.canStartMission() }
        return points
    }
}

/** Up to 10 long-pressed points, uploaded with progress, run point by point. */
@RunWith(RobolectricTestRunner::class)
class FastMultiMissionTest : FastMultiScreen() {

    @Test
    fun tenPointsUploadWithProgressAndRunInOrder() {
        DroneParamManager.scanTime = 1
        val points = planMulti(11) // the eleventh is refused
        tap(control.btnStart)
        waitFor("upload progress shown") { progress?.isShowing == true }
        assertEquals(1 + 2 + 10 + 2, progress!!.max) // count; home, speed; 10 points; return, loiter
        waitFor("uploaded and running", 20_000) { uav.rover_mode == 10 && !progress!!.isShowing }
        var first = Double.MAX_VALUE
        waitFor("boat at the first point, then the second", 60_000) {
            first = minOf(first, distance(uav.boatPoint, points[0]))
            first < 2.5 && distance(uav.boatPoint, points[1]) < 2.5
        }
    }
}

/** Cancel on the progress dialog stops the upload: the boat never starts and the plan stays. */
@RunWith(RobolectricTestRunner::class)
class FastMultiCancelTest : FastMultiScreen() {

    @Test
    fun cancelDuringUploadLeavesTheBoatWaiting() {
        planMulti(3)
        tap(control.btnStart)
        waitFor("upload progress shown") { progress?.isShowing == true }
        progress!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        repeat(60) {
            Thread.sleep(100); idle(100)
            assertNotEquals("boat started", 10, uav.rover_mode)
        }
        assertTrue(!progress!!.isShowing && activity.mapFragment.canStartMission())
    }
}

/** Deleting a middle point renumbers the later ones, so a long press on one moves it instead of adding another. */
@RunWith(RobolectricTestRunner::class)
class FastMultiDeleteTest : FastMultiScreen() {

    @Test
    fun aPointAfterADeletedOneIsStillMovedNotAdded() {
        val points = planMulti(3)
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(points[1]).zoom(21.0).build())
        idle(100)
        map.tapAt(points[1])
        latestDialog()!!.view<View>(R.id.tv_message_confirm).performClick()
        idle()
        map.longPressAt(points[2])
        idle()
        tap(control.btnStart)
        waitFor("upload progress shown") { progress?.isShowing == true }
        assertEquals(1 + 2 + 2 + 2, progress!!.max) // count; home, speed; the 2 points left; return, loiter
    }
}
