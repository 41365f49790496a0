/*
 * Opens the agreement screen fully set up and clicks its two buttons in order. After each click it
 * checks the stored agreement flag and the next started activity.
 */
package com.telrolio.social

import com.telrolio.social.ui.startup.GuideActivity
import com.telrolio.social.ui.startup.ProtocolActivity
import com.telrolio.socialbase.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** First start: the agreement screen; cancel stays, confirm stores the agreement and opens the onboarding. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {

    @Test
    fun cancelStaysAndConfirmGoesOnToTheGuide() {
        val screen = Robolectric.buildActivity(ProtocolActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())

        screen.findViewById<android.view.View>(R.id.btn_cancel).performClick()
        assertFalse(screen.isFinishing)
        // nextStartedActivity removes what it returns, so the check after confirm sees only the
        // activity that confirm started.
        assertNull(app.nextStartedActivity)
        // The flag reads false while it is unset.
        assertFalse(SpUtil.getBoolean("social_agree_agreement"))

        screen.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        assertTrue(SpUtil.getBoolean("social_agree_agreement"))
        assertEquals(GuideActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
