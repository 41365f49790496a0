/*
 * Checks the home screen's device area while logged out: the firmware badge for the working
 * device, and the start button on each pager page. The working device and its version are set
 * before startProviders runs and before MainActivity is built, so they are in place when home is
 * created.
 */
package com.telrolio.social

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxblack.ui.activity.CatchXBlackActivity
import com.telrolio.catchxfast.ui.activity.CatchtxFastActivity
import com.telrolio.sonarx.ui.SonarMainActivity
import com.telrolio.update.ui.activity.DevicesActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home: picking a device opens its module by route; the firmware badge opens the update module. */
@RunWith(RobolectricTestRunner::class)
class HomeDeviceTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    @Test
    fun eachDevicePageOpensItsModuleAndTheFirmwareBadgeOpensTheUpdater() {
        UserManager.userLogout()
        // the Black boat last reported firmware 1.0.0; the server lists newer firmware for its type (21)
        DroneParamManager.mWorkDevice = "catchx_black"
        DroneParamManager.version = "Sample_v1.0.0(0)"
        startProviders()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = home.findViewById<View>(R.id.iv_drone_badge)
        // The badge is waited for rather than asserted at once, because it depends on the server's
        // answer.
        waitUntil("firmware badge shown") { badge.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.tv_drone_update).performClick()
        assertEquals(DevicesActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, badge.visibility)

        val pager = home.findViewById<ViewPager2>(R.id.vp_device)
        val start = home.findViewById<View>(R.id.tv_start)
        val name = home.findViewById<android.widget.TextView>(R.id.tv_device_name)
        assertEquals("Intrepid (CatchX Mini) GPS", name.text)
        // Page 2 has an empty name and is not started here. The names list is indexed by page, so
        // its third entry is the empty one.
        for ((page, screen) in listOf(0 to CatchtxFastActivity::class, 1 to CatchXBlackActivity::class, 3 to SonarMainActivity::class)) {
            pager.currentItem = page
            assertEquals(listOf("Intrepid (CatchX Mini) GPS", "CatchX Black Samurai", "", "HYDROBAT Fish Finder")[page], name.text)
            Thread.sleep(700) // the start button ignores a second tap within 600 ms
            start.performClick()
            // nextStartedActivityForResult takes the intent off the queue, so each loop pass sees
            // only the intent its own click started. Every device module is opened with the same
            // request code.
            val opened = shadowOf(home).nextStartedActivityForResult
            assertEquals(screen.java.name, opened.intent.component!!.className)
            assertEquals(273, opened.requestCode)
        }
    }
}
