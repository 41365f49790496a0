package com.telrolio.catchxblack

import android.view.View
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.testkit.*
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Planning a mission on the Black screen's map, uploading it and running it on the boat. */
@RunWith(RobolectricTestRunner::class)
class BlackMissionTest : BlackScreen() {

    @Test
    fun castMissionRunsToTheDropPointAndHome() {
        open(drawn = true)
        activity.mBinding.btnMissionNast.performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        map.longPressAt(home.offset(12.0, 0.0))
        waitFor("add-point dialog") { latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
        latestDialog()!!.view<View>(R.id.tv_confirm).performClick()
        idle()
        activity.mBinding.cvStart.performClick()
        idle()
        slide(activity.supportFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        // at the drop point the boat waits for the angler to say which nest went out
        waitFor("release dialog at the point", 40_000) { latestDialog()?.findViewById<View>(R.id.cb_cast1)?.isShown == true }
        latestDialog()!!.view<View>(R.id.cb_cast1).performClick()
        slide(latestDialog()!!.view(R.id.slide_view))
        waitFor("nest 1 opened on the boat") { boat.relay(0) }
        // it returns, holds at home and the screen is ready for the next mission
        waitFor("mission finished back home", 40_000) {
            Define.getIns().uavCatchx.curmode == 5 && vm.mission.value?.getWorkState() == MissionState.MISSION_READLY
        }
        assertTrue(distance(boatPos, home) < 3.0)
        // the trip was logged a frame a second while the mission ran
        val db = com.telrolio.database.TelrolioDatabase.getInstance(activity)
        val log = db.logEntityDao().getLogEntityList().single { it.deviceType == 21 }
        assertTrue(db.logFrameDao().getPointList(log.logId).size >= 5)
        // and has the length the log list and its replay show
        assertTrue(log.duration >= 5)
    }

    @Test
    fun oneTapEndsAMissionAndTheNextOpensTheMenu() {
        open()
        val button = activity.mBinding.btnMissionNast
        val offLook = button.background.current
        button.performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_free).performClick()
        idle()
        assertTrue(button.isChecked)
        assertNotSame(offLook, button.background.current) // lit shows
        button.performClick()
        idle()
        assertNull(vm.mission.value)
        assertFalse(button.isChecked)
        assertSame(offLook, button.background.current)
        button.performClick()
        idle()
        assertTrue(latestDialog()!!.isShowing && latestDialog()!!.findViewById<View>(R.id.ll_mode_free) != null)
    }
}
