package com.telrolio.catchxblack

import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.testkit.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Black screen with a mission chosen from one of its two mission buttons. */
abstract class BlackPlanScreen : BlackScreen() {

    /** Chooses a mission (button, then option in the dialog) and adds each point by a long press and its confirm dialog. */
    protected fun plan(button: View, option: Int, points: List<Point>) {
        button.performClick()
        idle()
        latestDialog()!!.view<View>(option).performClick()
        idle()
        map.getMapboxMap().setCamera(CameraOptions.Builder().center(home).zoom(18.0).build())
        idle(100)
        addPoints(points)
    }

    protected fun addPoints(points: List<Point>) {
        points.forEach {
            map.longPressAt(it)
            waitFor("add-point dialog") { latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
            latestDialog()!!.view<View>(R.id.tv_confirm).performClick()
            idle()
        }
    }

    /** Start, slide to confirm, and wait until the boat runs the mission. */
    protected fun start() {
        tap(activity.mBinding.cvStart)
        slide(activity.supportFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running", 20_000) { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
    }
}

/** Free: one point at a time; the boat waits at each until the next one is planned and started. */
@RunWith(RobolectricTestRunner::class)
class BlackFreeMissionTest : BlackPlanScreen() {

    @Test
    fun eachNewPointRunsFromWhereTheBoatWaits() {
        open(drawn = true)
        val a = home.offset(8.0, 0.0)
        val b = home.offset(8.0, 8.0)
        plan(activity.mBinding.btnMissionNast, R.id.ll_mode_free, listOf(a))
        start()
        waitFor("boat waiting at the first point", 40_000) { vm.mission.value?.getWorkState() == MissionState.MISSION_PAUSE }
        assertTrue(distance(boatPos, a) < 2.5)
        addPoints(listOf(b))
        start()
        waitFor("boat waiting at the second point", 40_000) { vm.mission.value?.getWorkState() == MissionState.MISSION_PAUSE }
        assertTrue(distance(boatPos, b) < 2.5)
    }
}

/** Multi-point: the boat goes through each planned point in turn and comes back to hold at home. */
@RunWith(RobolectricTestRunner::class)
class BlackMultiMissionTest : BlackPlanScreen() {

    @Test
    fun visitsEachPointAndReturnsHome() {
        open(drawn = true)
        val points = listOf(home.offset(8.0, 0.0), home.offset(8.0, 8.0))
        plan(activity.mBinding.btnMissionDetection, R.id.ll_mode_cast, points)
        start()
        val closest = DoubleArray(points.size) { Double.MAX_VALUE }
        waitFor("mission finished back home", 60_000) {
            points.forEachIndexed { i, p -> closest[i] = minOf(closest[i], distance(boatPos, p)) }
            Define.getIns().uavCatchx.curmode == 5 && vm.mission.value?.getWorkState() != MissionState.MISSION_WORKING
        }
        assertTrue(closest.joinToString(), closest.all { it < 2.5 })
        assertTrue(distance(boatPos, home) < 3.0)
    }
}

/** Region: the boat works rings inside the long-pressed polygon, then comes back to hold at home. */
@RunWith(RobolectricTestRunner::class)
class BlackRegionMissionTest : BlackPlanScreen() {

    @Test
    fun worksInsideThePolygonAndReturnsHome() {
        open(drawn = true)
        val centre = home.offset(10.0, 0.0)
        val corners = listOf(-5.0 to -5.0, -5.0 to 5.0, 5.0 to 5.0, 5.0 to -5.0).map { (n, e) -> centre.offset(n, e) }
        plan(activity.mBinding.btnMissionDetection, R.id.ll_mode_free, corners)
        start()
        var inside = false
        waitFor("mission finished back home", 120_000) {
            inside = inside || distance(boatPos, centre) < 3.0
            Define.getIns().uavCatchx.curmode == 5 && vm.mission.value?.getWorkState() != MissionState.MISSION_WORKING
        }
        assertTrue(inside && distance(boatPos, home) < 3.0)
    }
}

/** Multi-point stopped on the way and continued by slides: it ends as an unpaused one does. */
@RunWith(RobolectricTestRunner::class)
class BlackPausedMissionTest : BlackPlanScreen() {

    @Test
    fun stoppedAndContinuedMissionEndsBackHome() {
        open(drawn = true)
        plan(activity.mBinding.btnMissionDetection, R.id.ll_mode_cast, listOf(home.offset(10.0, 0.0), home.offset(10.0, 10.0)))
        start()
        waitFor("under way") { distance(boatPos, home) > 2.0 }
        tap(activity.mBinding.btnStop)
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("held") { Define.getIns().uavCatchx.curmode == 5 }
        tap(activity.mBinding.btnStop)
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("mission finished back home", 60_000) {
            Define.getIns().uavCatchx.curmode == 5 && vm.mission.value?.getWorkState() == MissionState.MISSION_READLY
        }
        assertTrue(distance(boatPos, home) < 3.0)
    }
}
