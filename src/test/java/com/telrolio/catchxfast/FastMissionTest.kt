package com.telrolio.catchxfast

import com.telrolio.testkit.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Planning a mission on the mini's map, uploading it with progress and running it on the boat. */
@RunWith(RobolectricTestRunner::class)
class FastMissionTest : FastScreen() {

    @Test
    fun castToALongPressedPoint() {
        open(drawn = true)
        // the angler pans the map to the boat
        map.getMapboxMap().setCamera(com.mapbox.maps.CameraOptions.Builder().center(home).zoom(17.0).build())
        idle(100)
        val target = home.offset(12.0, 0.0)
        map.longPressAt(target)
        waitFor("point planned") { activity.mapFragment.canStartMission() }
        control.btnStart.performClick()
        waitFor("boat on its way", 20_000) { uav.rover_mode == 10 }
        // at the point the mission is done: the boat holds there and the screen is free again
        waitFor("boat at the point, mission done", 60_000) { uav.rover_mode != 10 && !uav.isMissionWorking }
        assertTrue(distance(uav.boatPoint, target) < 3.0)
        // the trip was logged a frame a second while the mission ran
        val db = com.telrolio.database.TelrolioDatabase.getInstance(activity)
        val log = db.logEntityDao().getLogEntityList().single { it.deviceType == 23 }
        assertTrue(db.logFrameDao().getPointList(log.logId).size >= 3)
    }
}
