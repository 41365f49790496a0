/*
 * Checks the planning rules by calling addMissionPoint on the mission object directly, where a
 * null result means the point was refused. It also checks that the link is dropped and dialled
 * again when the boat goes silent. The mission is fetched by reflection once a mode has been
 * picked in the mode dialog, so the map's gestures play no part here.
 */
package com.telrolio.catchxfast

import android.view.View
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.catchxlin.mission.MiniMissionInf
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** Multi-point planning: points stay within the safe distance, ten at most. */
@RunWith(RobolectricTestRunner::class)
class FastPointLimitRulesTest : FastScreen() {
    /**
     * Mode 1 clicks the multi-point entry and any other value clicks the area entry. The mission
     * is read from the map fragment's private mCurrentMission field, so renaming that field makes
     * these tests fail at run time.
     */
    private fun pick(mode: Int): MiniMissionInf {
        control.btnMissionDetection.performClick()
        idle()
        latestDialog()!!.view<View>(if (mode == 1) R.id.ll_mode_cast else R.id.ll_mode_free).performClick()
        idle(100)
        return ReflectionHelpers.getField(activity.mapFragment, "mCurrentMission")
    }

    @Test
    fun multiPointsStayWithinTheSafeDistanceAndTen() {
        open(drawn = true)
        val multi = pick(1)
        val far = DroneParamManager.safeDistance + 5.0
        assertNull("beyond the safe distance", multi.addMissionPoint(home.offset(far, 0.0), false))
        // Ten points run along one line from 5 m to 32 m out, 3 m apart, so all of them must fall
        // within the safe distance.
        repeat(10) { assertNotNull(multi.addMissionPoint(home.offset(5.0 + 3 * it, 0.0), false)) }
        // This point is only 5 m out, so its refusal comes from the limit of ten, not from
        // distance.
        assertNull("an eleventh point", multi.addMissionPoint(home.offset(0.0, 5.0), false))
    }
}

/** Area planning: a corner whose edges would cross the outline is refused. */
@RunWith(RobolectricTestRunner::class)
class FastAreaRulesTest : FastScreen() {
    private fun pick(mode: Int): MiniMissionInf {
        control.btnMissionDetection.performClick()
        idle()
        latestDialog()!!.view<View>(if (mode == 1) R.id.ll_mode_cast else R.id.ll_mode_free).performClick()
        idle(100)
        return ReflectionHelpers.getField(activity.mapFragment, "mCurrentMission")
    }

    @Test
    fun areaEdgesMayNotCross() {
        open(drawn = true)
        val region = pick(2)
        assertNotNull(region.addMissionPoint(home.offset(0.0, 0.0), false))
        assertNotNull(region.addMissionPoint(home.offset(20.0, 20.0), false))
        assertNotNull(region.addMissionPoint(home.offset(0.0, 20.0), false))
        // from the last corner back across the first edge
        assertNull(region.addMissionPoint(home.offset(20.0, 0.0), false))
        // Before this, (20, 20) to (0, 0) and (0, 20) to (20, 0) would cross at (10, 10), so (20,
        // 20) was refused. This corner is accepted because the outline still holds only the first
        // three corners, and neither of its edges crosses another.
        assertNotNull(region.addMissionPoint(home.offset(-10.0, 10.0), false))
    }
}

/** The link watchdog: a boat gone silent is dropped, and the app dials again. */
@RunWith(RobolectricTestRunner::class)
class FastLinkWatchdogTest : FastScreen() {
    @Test
    fun silentLinkIsDroppedAndRedialled() {
        open(drawn = true)
        // Setup pointed the app at this port, so the replacement boat has to listen on it for the
        // redial to reach it.
        val port = boat.port
        boat.stop()
        waitFor("link given up after the silence", 20_000) { !uav.isConnect }
        val again = com.telrolio.standin.boat.StandInBoat("catchx_mini V2.1.0 stand-in")
        again.start(port)
        try {
            waitFor("redialled", 30_000) { uav.isConnect }
        } finally {
            // Teardown stops only the first boat, so the replacement is stopped here, even when
            // the wait fails.
            again.stop()
        }
    }
}
