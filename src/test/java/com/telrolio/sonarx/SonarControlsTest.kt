/*
 * Uses the SonarOnThisMachine rule's sonar to check two things. The sensitivity bar must set the
 * sonar's sensitivity. The bar's value and the show-fish switch must also carry over to a new
 * activity. The test waits for a depth reading first, so the link is up before any control moves.
 */
package com.telrolio.sonarx

import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import com.telrolio.base.widget.SwitchButton
import com.telrolio.sonarx.ui.SonarMainActivity
import com.telrolio.sonarx.utils.SonarSpUtil
import com.telrolio.testkit.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import com.telrolio.testkit.SonarOnThisMachine
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sensitivity bar and the show-fish switch on the sonar screen: applied, and kept for the next visit. */
@RunWith(RobolectricTestRunner::class)
class SonarControlsTest {
    @get:Rule
    val onThisMachine = SonarOnThisMachine()
    /**
     * A getter, so each read goes to the rule's current sonar.
     */
    private val sonar get() = onThisMachine.sonar

    @Before
    fun firstVisit() {
        // SonarGuideTest finds this flag true once the guide is dismissed, and the guide then
        // stays hidden on the next visit.
        SonarSpUtil.sonarFirst = true
    }

    @Test
    fun sensitivityReachesSonarAndBothControlsAreKept() {
        val first = Robolectric.buildActivity(SonarMainActivity::class.java).setup()
        val depth = first.get().findViewById<TextView>(R.id.tv_deep)
        // Matches a reading such as "3.5m" and not the placeholder "--m".
        idleUntil(10_000) { depth.text.matches(Regex("[0-9.]+m")) }

        first.get().findViewById<CheckBox>(R.id.cb_sensitive).performClick()
        val bar = first.get().findViewById<SeekBar>(R.id.sb_sensitive)
        bar.progress = 80
        idleUntil(3_000) { sonar.sensitivity == 80 }
        assertEquals(80, sonar.sensitivity)
        bar.progress = 0 // the bottom of the bar is not a sensitivity
        // The false condition makes idleUntil simply idle for 500 ms. That gives a change from
        // progress 0 time to reach the sonar before the check.
        idleUntil(500) { false }
        assertEquals(80, sonar.sensitivity)
        // Toggled once, so the next visit must show the switch off.
        first.get().findViewById<SwitchButton>(R.id.btnSwitchShowfish).performClick()
        // The first activity is fully destroyed before the second is built, and the second must
        // show both values kept.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(SonarMainActivity::class.java).setup().get()
        assertEquals("80%", again.findViewById<CheckBox>(R.id.cb_sensitive).text.toString())
        assertFalse(again.findViewById<SwitchButton>(R.id.btnSwitchShowfish).isChecked)
    }
}
