package com.telrolio.catchxblack.pro

import android.view.View
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.pro.mission.ProCast2Mission
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.testkit.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picking a mission type on the Pro screen, planning it on the map, uploading it and running it on the boat. */
@RunWith(RobolectricTestRunner::class)
class ProMissionTest : ProScreen() {

    @Test
    fun castMissionRunsToTheDropPointAndHome() {
        open()
        v<View>(R.id.btn_mission_nast).performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        assertTrue(vm.mission.value is ProCast2Mission)
        val drop = home.offset(12.0, 0.0)
        longPressAt(drop)
        waitFor("add-point dialog") { latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
        latestDialog()!!.view<View>(R.id.tv_confirm).performClick()
        idle()
        v<View>(R.id.cv_start).performClick()
        idle()
        slide(control.childFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        // at the drop point the boat holds and asks which nest went out
        waitFor("release dialog at the point", 40_000) { latestDialog()?.findViewById<View>(R.id.cb_cast1)?.isShown == true }
        // Cancel asks the boat to go on; when it doesn't switch, the same dialog comes back
        waitFor("boat holding") { Define.getIns().uavCatchx.curmode == 5 }
        boat.setOutOfRange(true)
        latestDialog()!!.view<View>(R.id.tv_cancel).performClick()
        waitFor("release dialog again", 6_000) { latestDialog()?.isShowing == true }
        boat.setOutOfRange(false)
        latestDialog()!!.view<View>(R.id.cb_cast1).performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("nest 1 released") { boat.relay(0) }
        waitFor("mission finished back home", 40_000) {
            Define.getIns().uavCatchx.curmode == 5 && vm.mission.value?.getWorkState() != MissionState.MISSION_WORKING
        }
        assertTrue(boatPos.distanceTo(home) < 3.0)
    }
}
