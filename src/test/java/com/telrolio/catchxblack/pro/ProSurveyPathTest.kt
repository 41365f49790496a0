/*
 * Plans region, quick mapping and accurate mapping surveys over one rectangle and checks where the
 * waypoints fall. planned() yields pairs of command number and position; the first entry and the
 * last two are dropped before the survey points are checked.
 */
package com.telrolio.catchxblack.pro

import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paths the Pro region and mapping surveys plan inside the tapped area. */
@RunWith(RobolectricTestRunner::class)
class ProSurveyPathTest : ProScreen() {

    @Test
    fun regionAndMappingPathsStayInsideTheArea() {
        open()
        // The rectangle runs 10 to 40 m north of home and 15 m either side.
        val corners = listOf(home.offset(10.0, -15.0), home.offset(40.0, -15.0), home.offset(40.0, 15.0), home.offset(10.0, 15.0))
        // && binds tighter than ||, so a point passes if it is within 0.5 m of home or inside both
        // ranges, each widened by 1e-6 degrees.
        fun inside(p: LatLng) = p.distanceTo(home) < 0.5 || p.latitude in corners[0].latitude - 1e-6..corners[1].latitude + 1e-6 &&
            p.longitude in corners[0].longitude - 1e-6..corners[2].longitude + 1e-6

        choose(R.id.btn_mission_detection, R.id.ll_mode_free) // region
        corners.forEach { addPoint(it) }
        val region = planned()
        // The plan must close with command 20 followed by 17.
        assertEquals(listOf(20, 17), region.takeLast(2).map { it.first })
        val lanes = region.drop(1).dropLast(2)
        assertTrue("lawn-mower lanes: ${lanes.size}", lanes.size > corners.size)
        // Every lane point must be command 16 and inside; the message lists the offending points.
        assertTrue("outside: ${lanes.filterNot { it.first == 16 && inside(it.second) }} area $corners", lanes.all { it.first == 16 && inside(it.second) })
        // Closes the mission menu so the next mode starts from no points.
        close(R.id.btn_mission_detection)

        choose(R.id.btn_mission_detection, R.id.ll_mode_mapping_quick)
        corners.forEach { addPoint(it) }
        val quick = planned().drop(1).dropLast(2)
        close(R.id.btn_mission_detection)
        choose(R.id.btn_mission_detection, R.id.ll_mode_mapping_acc)
        corners.forEach { addPoint(it) }
        val accurate = planned().drop(1).dropLast(2)
        assertTrue(quick.isNotEmpty() && (quick + accurate).all { inside(it.second) })
        // the accurate survey's rings lie closer together
        assertTrue("quick ${quick.size}, accurate ${accurate.size}", accurate.size > quick.size)
    }
}
