/*
 * Starts at the home screen with a boat version stored, waits for the update badge, follows the
 * update entry to DevicesActivity and checks the versions its list shows. StandInServer runs for
 * the whole class. The page is built by hand from the intent the home screen recorded, since
 * Robolectric records started activities rather than launching them.
 */
package com.telrolio.update

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.telrolio.social.MainActivity
import com.telrolio.social.StandInServer
import com.telrolio.update.ui.activity.DevicesActivity
import com.telrolio.testkit.idleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home badge leads to the firmware page, which shows the boat's version and the newest one on the server. */
@RunWith(RobolectricTestRunner::class)
class FirmwarePageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = StandInServer.start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = StandInServer.stop()
    }

    @Test
    fun badgeOpensPageWithCurrentAndNewestVersion() {
        SPUtils.getInstance().put("catchx_black_version", "CatchX_v1.0.1(1)") // as the boat reported it
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = home.findViewById<View>(com.telrolio.social.R.id.iv_drone_badge)
        // The badge becomes visible asynchronously, so the test polls for up to 10 s before
        // asserting.
        idleUntil(10_000) { badge.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, badge.visibility)

        home.findViewById<View>(com.telrolio.social.R.id.tv_drone_update).performClick()
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next as soon
        // as it is non-null.
        idleUntil(5_000) { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals(DevicesActivity::class.java.name, next!!.component!!.className)

        val page = Robolectric.buildActivity(DevicesActivity::class.java, next).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rlv_updates)
        // The row is filled in asynchronously, and polling for tv_last_version keeps the test from
        // reading an empty list.
        idleUntil(10_000) { list.findViewById<TextView>(R.id.tv_last_version) != null }
        fun text(id: Int) = list.findViewById<TextView>(id).text.toString()
        // The stored version is shown after the label and one space, for example the label
        // followed by " CatchX_v1.0.1(1)".
        assertEquals(page.getString(R.string.update_current_version) + " CatchX_v1.0.1(1)", text(R.id.tv_current_version))
        assertEquals(page.getString(R.string.update_firmware_version) + " Sample_v1.0.2(2)", text(R.id.tv_last_version))
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tv_more_version).visibility)
    }
}
