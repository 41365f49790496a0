package com.telrolio.catchxblack.pro

import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What each Pro mission type plans from map taps: the safe-distance limit, the item lists, the region and mapping paths. */
@RunWith(RobolectricTestRunner::class)
class ProMissionRulesTest : ProScreen() {

    @Test
    fun castMultiAndFreeItemsAndTheSafeDistance() {
        open()
        choose(R.id.btn_mission_nast, R.id.ll_mode_cast)
        // 150 m out is beyond the 100 m safe distance: no point is offered
        longPressAt(home.offset(150.0, 0.0))
        idle(1500)
        assertNotEquals(true, latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown)
        addPoint(home.offset(12.0, 0.0))
        val cast = vm.mission.value!!.also { it.createMission() }.getMissionList()
        // home, the drop point holding 5 s, return, land at home
        assertEquals(listOf(16, 16, 20, 17), cast.map { it.command })
        assertEquals(5f, cast[1].param1)
        close(R.id.btn_mission_nast)

        choose(R.id.btn_mission_detection, R.id.ll_mode_cast) // multi-point scan
        addPoint(home.offset(10.0, 0.0))
        addPoint(home.offset(10.0, 10.0))
        val multi = vm.mission.value!!.also { it.createMission() }.getMissionList()
        // home, two scan stops, the speed for the way back, return, land at home
        assertEquals(listOf(16, 16, 16, 178, 20, 17), multi.map { it.command })
        assertEquals(DroneParamManager.scanTime.toFloat(), multi[1].param1)
        close(R.id.btn_mission_detection)

        choose(R.id.btn_mission_nast, R.id.ll_mode_free)
        val to = home.offset(12.0, 0.0)
        addPoint(to)
        // home, the point, loiter there: no way back is planned
        val free = planned()
        assertEquals(listOf(16, 16, 31), free.map { it.first })
        assertTrue(free[2].second.distanceTo(to) < 0.5)
        // the next point only once the boat has been there
        longPressAt(home.offset(0.0, 12.0))
        idle(1500)
        assertNotEquals(true, latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown)
    }
}
