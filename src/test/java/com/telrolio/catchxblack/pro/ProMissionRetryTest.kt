package com.telrolio.catchxblack.pro

import android.view.View
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.testkit.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mission started while the boat is briefly out of Wi-Fi range: the app sends again until the boat hears it. */
@RunWith(RobolectricTestRunner::class)
class ProMissionRetryTest : ProScreen() {

    @Test
    fun startGoesThroughOnceTheLinkIsBack() {
        open()
        choose(R.id.btn_mission_nast, R.id.ll_mode_cast)
        addPoint(home.offset(12.0, 0.0))
        v<View>(R.id.cv_start).performClick()
        idle()
        // three seconds out of range (the app resends every two seconds and gives up after eight)
        val back = System.currentTimeMillis() + 3000
        boat.setOutOfRange(true)
        slide(control.childFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        while (System.currentTimeMillis() < back) { Thread.sleep(100); idle(100) }
        boat.setOutOfRange(false)
        waitFor("mission running once the link is back", 20_000) { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        waitFor("boat in mission mode") { Define.getIns().uavCatchx.curmode == 10 }
    }
}
