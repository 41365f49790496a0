/*
 * Opens the sonar screen against the rule's sonar and polls until a depth is shown. It then checks
 * that the link icon has left its unlinked image.
 */
package com.telrolio.sonarx

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.telrolio.sonarx.ui.SonarMainActivity
import org.junit.Assert.assertTrue
import com.telrolio.testkit.SonarOnThisMachine
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sonar screen connects to the sonar on this machine and shows the depth it streams. */
@RunWith(RobolectricTestRunner::class)
class SonarLiveTest {
    @get:Rule
    val onThisMachine = SonarOnThisMachine()
    private val sonar get() = onThisMachine.sonar

    @Test
    fun liveDepthReachesTheScreen() {
        val activity = Robolectric.buildActivity(SonarMainActivity::class.java).setup().get()
        val depth = activity.findViewById<TextView>(R.id.tv_deep)
        // A wall-clock limit of 10 s. Each turn sleeps 100 ms and idles the main looper so that
        // posted UI updates are applied.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && !depth.text.matches(Regex("[0-9.]+m"))) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("depth shown: ${depth.text}", depth.text.matches(Regex("[0-9.]+m")))
        // the link icon leaves its unlinked (level 0) image
        val link = activity.findViewById<ImageView>(R.id.iv_wifi).drawable
        // Kotlin evaluates the left operand first, so link.current is read at the live level.
        // apply then sets the level to 0 and reads the image shown there. Different objects mean
        // the live image is not the unlinked one.
        assertTrue(link.level > 0 && link.current !== link.apply { level = 0 }.current)
    }
}
