/*
 * Drives the sonar settings page in a main activity, with the SonarOnThisMachine rule starting a
 * StandInSonar and setting its port property around each test, and checks that each choice reaches
 * both the sonar's state and SonarSpUtil. The single test waits for a depth reading, opens the
 * page with the gear, then works through model, alarm switches, depth unit, station mode and the
 * manual, in that order. The order matters because later checks reuse the same page and the same
 * depth view.
 */
package com.telrolio.sonarx

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrolio.sonarx.ui.SonarMainActivity
import com.telrolio.sonarx.ui.SonarManualActivity
import com.telrolio.sonarx.ui.SonarXFragment
import com.telrolio.sonarx.utils.SonarSpUtil
import com.telrolio.testkit.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.telrolio.testkit.SonarOnThisMachine
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sonar settings page, opened with the gear, driving the sonar and the stored settings. */
@RunWith(RobolectricTestRunner::class)
class SonarSettingsTest {
    @get:Rule
    val onThisMachine = SonarOnThisMachine()
    private val sonar get() = onThisMachine.sonar

    @Before
    fun firstVisit() {
        // Every test starts with the stored first-visit flag set to true, whatever an earlier test
        // left in the stored settings.
        SonarSpUtil.sonarFirst = true
    }

    @Test
    fun settingsReachTheSonarAndAreStored() {
        val activity = Robolectric.buildActivity(SonarMainActivity::class.java).setup().get()
        val depth = activity.findViewById<TextView>(R.id.tv_deep)
        // Waits up to 10 s for a metre reading such as 3.4m, so the settings page is opened only
        // once readings are displayed.
        idleUntil(10_000) { depth.text.matches(Regex("[0-9.]+m")) }
        activity.findViewById<View>(R.id.image_setting).performClick()
        // A condition that is never true makes idleUntil simply run the main looper for about 300
        // ms of wall time, which lets the page's fragment transaction complete.
        idleUntil(300) { false }
        val sonarFragment = activity.supportFragmentManager.fragments.first { it is SonarXFragment }
        // The settings page is a child fragment tagged "setting" inside SonarXFragment, and the !!
        // fails the test at once if the gear did not add it.
        val page: Fragment = sonarFragment.childFragmentManager.findFragmentByTag("setting")!!
        fun click(id: Int) { page.requireView().findViewById<View>(id).performClick(); idleUntil(300) { false } }
        fun text(id: Int) = page.requireView().findViewById<TextView>(id).text.toString()
        // Choices such as model and unit open a further fragment on the page's child manager, and
        // the last one added is taken as the open sub-page.
        fun clickInSubPage(id: Int) {
            page.childFragmentManager.fragments.last().requireView().findViewById<View>(id).performClick()
            idleUntil(300) { false }
        }

        assertEquals("2.1.0", text(R.id.tv_version))

        click(R.id.rl_sonar_model); clickInSubPage(R.id.rb_1)
        // The radio choice reaches the sonar asynchronously, so the test polls for up to 3 s
        // before it asserts.
        idleUntil(3_000) { sonar.isLowFreq }
        assertTrue(sonar.isLowFreq)
        assertEquals(activity.getString(R.string.sonar_setting_low_freq), text(R.id.tv_sonarmodel))

        // The alarm switch toggles, so its expected value is the inverse of the value stored
        // before the click; the filter and view switches are asserted true, which requires them to
        // start off.
        val alarm = SonarSpUtil.sonarAlarm
        click(R.id.switch_sonaralarm_fish); click(R.id.switch_filter); click(R.id.switch_sonarView)
        assertEquals(!alarm, SonarSpUtil.sonarAlarm)
        assertTrue(SonarSpUtil.sonarFilterSamllFish)
        assertTrue(SonarSpUtil.soanrModelView)

        click(R.id.rl_sonar_deep_unit); clickInSubPage(R.id.rb_2)
        assertEquals(activity.getString(R.string.sonar_setting_unit_depth_ft), text(R.id.tv_deep_unit))
        // The depth label changes only with the next reading, hence the wait for the ft suffix;
        // the assert prints the shown text if it fails.
        idleUntil(3_000) { depth.text.endsWith("ft") }
        assertTrue(depth.text.toString(), depth.text.matches(Regex("[0-9.]+ft")))

        click(R.id.switch_ap_mode)
        // Clicking the AP switch opens a dialog for a station name; the test types BOAT12 and
        // confirms, then expects the sonar to leave AP mode with that SSID.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dropview_edit).setText("BOAT12")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil(3_000) { !sonar.isApMode }
        assertEquals("BOAT12", sonar.staSsid)
        assertFalse(sonar.isApMode)

        click(R.id.rl_sonar_user_manual)
        // Robolectric records started intents instead of launching them, so the manual page is
        // checked by the component class of the next recorded intent.
        assertEquals(SonarManualActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
