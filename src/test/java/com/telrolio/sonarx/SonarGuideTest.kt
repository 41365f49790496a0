/*
 * Opens the sonar screen and dismisses the guide fragment nested in SonarXFragment. It then checks
 * that the flag is set and that a second screen shows no guide.
 */
package com.telrolio.sonarx

import android.os.Looper
import android.view.View
import com.telrolio.sonarx.ui.SonarMainActivity
import com.telrolio.sonarx.ui.SonarXFragment
import com.telrolio.sonarx.ui.guide.SonarGuideFragment
import com.telrolio.sonarx.utils.SonarSpUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guide page shows on the first visit to the sonar screen only. */
@RunWith(RobolectricTestRunner::class)
class SonarGuideTest {
    /**
     * Searches SonarXFragment's child fragments. first throws if the screen has no SonarXFragment,
     * while a missing guide gives null.
     */
    private fun guideOf(activity: SonarMainActivity) =
        activity.supportFragmentManager.fragments.first { it is SonarXFragment }
            .childFragmentManager.fragments.filterIsInstance<SonarGuideFragment>().firstOrNull()

    @Test
    fun guideShowsOnceAndGotItRemembersIt() {
        val first = Robolectric.buildActivity(SonarMainActivity::class.java).setup()
        // The !! fails here if the guide did not show on this first visit.
        val guide = guideOf(first.get())!!
        guide.requireView().findViewById<View>(R.id.tv_next).performClick()
        // Removal of the guide fragment runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SonarSpUtil.sonarFirst)
        assertTrue(guideOf(first.get()) == null)
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(SonarMainActivity::class.java).setup().get()
        assertFalse(guideOf(again) != null)
    }
}
