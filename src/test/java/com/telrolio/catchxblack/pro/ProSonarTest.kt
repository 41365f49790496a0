/*
 * Drives the Pro screen against a sonar supplied by the SonarOnThisMachine rule, and waits in each
 * test for the sonar view model to report a connection before using the mission controls. One test
 * starts a quick mapping mission over three points, waits for sonar data files and then a saved
 * record once return home ends it. The other runs a multi-point scan with the fish alarm set to
 * keep spots and halts the boat. It checks that repeated alarms at one place keep a single spot
 * and that going on adds a second at least 5 m away.
 */
package com.telrolio.catchxblack.pro

import android.content.Context
import android.os.Vibrator
import android.view.View
import com.blankj.utilcode.util.PathUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.pro.mission.ProMappingMission
import com.telrolio.database.TelrolioDatabase
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.sonarx.utils.SonarSpUtil
import com.telrolio.testkit.*
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The sonar window on the Pro screen records while a mapping mission runs, and the record is kept; fish met on a scan are kept as spots. */
@RunWith(RobolectricTestRunner::class)
class ProSonarTest : ProScreen() {
    /**
     * The getter target puts the annotation where JUnit looks for rules on a Kotlin property.
     */
    @get:Rule
    val onThisMachine = SonarOnThisMachine()
    private val sonar get() = onThisMachine.sonar

    @Test
    fun mappingMissionRecordsTheSonar() {
        open()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("sonar")!!.isVisible)
        val sonarVm = ViewModelProvider(activity)[SonarXViewModel::class.java]
        // Allows 20 s for the connection rather than the default wait.
        waitFor("sonar connected", 20_000) { sonarVm.mIsSonarConnected.value == true }
        v<View>(R.id.btn_mission_detection).performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_mapping_quick).performClick()
        idle()
        // Picking quick mapping must have made the view model's mission a ProMappingMission.
        assertTrue(vm.mission.value is ProMappingMission)
        // Three points ahead of home make a triangle for the survey to cover.
        addPoint(home.offset(10.0, -8.0))
        addPoint(home.offset(25.0, 0.0))
        addPoint(home.offset(10.0, 8.0))
        v<View>(R.id.cv_start).performClick()
        idle()
        // Start only takes effect once the validation slider is slid.
        slide(control.childFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        val sonarDir = File(PathUtils.getExternalAppFilesPath(), "bohai/sonar")
        // listFiles gives null while the directory is missing, which the null check turns into
        // false; any non-empty file counts.
        waitFor("sonar data written", 20_000) { sonarDir.listFiles()?.any { it.length() > 0 } == true }

        // back home ends the mission and the record is kept
        v<View>(R.id.btn_return_home).performClick()
        // Confirms the return home, which ends the mission.
        slideLatest()
        val records = TelrolioDatabase.getInstance(activity).sonarMapRecordEntityDao()
        // The bounds span the whole globe, so the count does not depend on where the boat mapped;
        // exactly one record must exist.
        waitFor("record saved") { records.getAllRecord(-180.0, 90.0, 180.0, -90.0).size == 1 }
    }

    @Test
    fun fishMetOnAScanAreKeptAsSpotsFiveMetresApart() {
        // Set before open() so the screen finds them in place when it starts.
        SonarSpUtil.sonarAlarm = true
        SonarSpUtil.sonarFishAlarmWithSpot = true // alarm mode 2: warn and keep a spot
        SonarSpUtil.sonarSensitivity = 100
        open()
        waitFor("sonar connected", 20_000) { ViewModelProvider(activity)[SonarXViewModel::class.java].mIsSonarConnected.value == true }
        // A single point is enough for the multi-point scan.
        choose(R.id.btn_mission_detection, R.id.ll_mode_cast) // multi-point scan
        addPoint(home.offset(40.0, 0.0))
        v<View>(R.id.cv_start).performClick()
        idle()
        slide(control.childFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("scan running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        v<View>(R.id.btn_stop).performClick()
        slideLatest()
        // curmode 5 is what the test reads as the boat holding still.
        waitFor("boat holds") { Define.getIns().uavCatchx.curmode == 5 }

        // A lambda so each call queries the database afresh; type 2 is read here as the fish
        // spots.
        val spots = { TelrolioDatabase.getInstance(activity).pointEntityDao().getPointListByType(2) }
        waitFor("a fish spot where the boat holds", 20_000) { spots().size == 1 }
        val vibrator = shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // Each round waits for the vibrator to stop and start again, so two more alarms sound
        // while the boat holds, and the spot count must still be 1 afterwards.
        repeat(2) { // more fish at the same place
            waitFor("quiet") { !vibrator.isVibrating }
            waitFor("fish alarm", 20_000) { vibrator.isVibrating }
        }
        assertEquals(1, spots().size)

        Thread.sleep(700)
        v<View>(R.id.btn_stop).performClick() // go on
        slideLatest()
        // Once resumed, a second spot must appear within 30 s.
        waitFor("a second spot further on", 30_000) { spots().size == 2 }
        val (a, b) = spots().map { com.mapbox.mapboxsdk.geometry.LatLng(it.latitude, it.longitude) }
        // The destructuring needs at least two spots; distanceTo gives metres.
        assertTrue("spots ${a.distanceTo(b)} m apart", a.distanceTo(b) >= 5.0)
    }
}
