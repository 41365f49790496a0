/*
 * Opens the screen while nothing listens on the sonar port and checks the placeholder depth. It
 * then starts a StandInSonar on that port and waits past the retry for a reading in the alarm
 * colour.
 */
package com.telrolio.sonarx

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrolio.sonarx.ui.SonarMainActivity
import com.telrolio.sonarx.utils.SonarSpUtil
import com.telrolio.standin.sonar.StandInSonar
import com.telrolio.testkit.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A sonar that is switched on after the screen opened is found by the 5 s retry; a depth outside the alarm range is coloured. */
@RunWith(RobolectricTestRunner::class)
class SonarReconnectAlarmTest {
    private var sonar: StandInSonar? = null

    @After
    fun stopSonar() {
        // Runs even when the test fails, so the sonar is stopped and the port property cleared.
        // sonar is still null if the test failed before starting it.
        sonar?.stop()
        System.clearProperty("telrolio.sonar.port")
    }

    @Test
    fun retryFindsLateSonarAndDepthBeyondMaxIsAlarmColoured() {
        // Port 0 lets the system pick a free port. The sonar is stopped at once and only the port
        // number is kept.
        val port = StandInSonar(0).run { start(); val p = getPort(); stop(); p }
        System.setProperty("telrolio.sonar.port", port.toString())
        SonarSpUtil.sonarMinDeepAlarm = 0
        SonarSpUtil.sonarMaxDeepAlarm = 1 // the stand-in's lake is deeper than 1 m everywhere

        val activity = Robolectric.buildActivity(SonarMainActivity::class.java).setup().get()
        val depth = activity.findViewById<TextView>(R.id.tv_deep)
        // Idles 1.5 s with no sonar running, so the depth must still be the placeholder.
        idleUntil(1500) { false }
        assertEquals("--m", depth.text.toString())

        sonar = StandInSonar(port).also { it.start() }
        // 12 s leaves room for more than one 5 s retry.
        idleUntil(12_000) { depth.text.matches(Regex("[0-9.]+m")) }
        assertTrue("depth shown after the retry: ${depth.text}", depth.text.matches(Regex("[0-9.]+m")))
        assertEquals(ContextCompat.getColor(activity, R.color.sonar_colorF23), depth.currentTextColor)
    }
}
