package com.telrolio.catchxblack.pro

import android.view.View
import com.blankj.utilcode.util.PathUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.pro.mission.ProMappingMission
import com.telrolio.database.TelrolioDatabase
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.standin.sonar.StandInSonar
import com.telrolio.testkit.*
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The sonar window on the Pro screen records while a mapping mission runs, and the record is kept. */
@RunWith(RobolectricTestRunner::class)
class ProSonarTest : ProScreen() {
    private val sonar = StandInSonar(0)

    @Before
    fun startSonar() {
        sonar.start()
        System.setProperty("telrolio.sonar.port", sonar.port.toString())
    }

    @After
    fun stopSonar() {
        sonar.stop()
        System.clearProperty("telrolio.sonar.port")
    }

    @Test
    fun mappingMissionRecordsTheSonar() {
        open()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("sonar")!!.isVisible)
        val sonarVm = ViewModelProvider(activity)[SonarXViewModel::class.java]
        waitFor("sonar connected", 20_000) { sonarVm.mIsSonarConnected.value == true }
        v<View>(R.id.btn_mission_detection).performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_mapping_quick).performClick()
        idle()
        assertTrue(vm.mission.value is ProMappingMission)
        addPoint(home.offset(10.0, -8.0))
        addPoint(home.offset(25.0, 0.0))
        addPoint(home.offset(10.0, 8.0))
        v<View>(R.id.cv_start).performClick()
        idle()
        slide(control.childFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        val sonarDir = File(PathUtils.getExternalAppFilesPath(), "bohai/sonar")
        waitFor("sonar data written", 20_000) { sonarDir.listFiles()?.any { it.length() > 0 } == true }

        // back home ends the mission and the record is kept
        v<View>(R.id.btn_return_home).performClick()
        slideLatest()
        val records = TelrolioDatabase.getInstance(activity).sonarMapRecordEntityDao()
        waitFor("record saved") { records.getAllRecord(-180.0, 90.0, 180.0, -90.0).size == 1 }
    }
}
