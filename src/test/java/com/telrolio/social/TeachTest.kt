/*
 * Opens TeachActivity with the backend running and checks the product tabs and the second
 * product's video list it fills from the answers. It then taps a video and checks that
 * TeachVideoActivity plays the served file. Each step waits with waitUntil, since the lists arrive
 * from network calls and the main looper has to run before they show.
 */
package com.telrolio.social

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.telrolio.social.ui.teach.TeachActivity
import com.telrolio.social.ui.teach.TeachVideoActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView

/** Teaching videos: product tabs and video lists from the backend stand-in, a video opens in the player. */
@RunWith(RobolectricTestRunner::class)
class TeachTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    @Test
    fun productTabsListTheirVideosAndAVideoPlays() {
        startProviders()
        val teach = Robolectric.buildActivity(TeachActivity::class.java).setup().get()
        val tabs = teach.findViewById<TabLayout>(R.id.tabLayout)
        // Two tabs are expected, named after the two products the backend serves.
        waitUntil("product tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("Sample boat A", "Sample boat B"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })

        // the placeholder layout gives the pager no size: lay it out as a phone screen would
        val pager = teach.findViewById<ViewPager2>(R.id.viewPager2)
        pager.layoutParams = LinearLayout.LayoutParams(1080, 1600)
        // Selecting the second tab makes the pager create and show fragment 1.
        tabs.getTabAt(1)!!.select()
        waitUntil("second product's videos") {
            // The safe calls give null until fragment 1, its view, its list and the first row all
            // exist, so the wait covers each of them.
            teach.supportFragmentManager.fragments.getOrNull(1)?.view?.findViewById<RecyclerView>(R.id.rlv_list)?.getChildAt(0) != null
        }
        val item = teach.supportFragmentManager.fragments[1].requireView().findViewById<RecyclerView>(R.id.rlv_list).getChildAt(0)
        assertEquals("Charging (sample)", item.findViewById<TextView>(R.id.tv_video_title).text)

        val video = StandInServer.url + "files/sample-video-1.mp4"
        // The shadow player knows only registered sources; this one lasts 60_000 ms and prepares
        // with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(60_000, 0))
        item.performClick()
        // The intent the row click started is used to build the player screen, since Robolectric
        // does not launch it.
        val player = Robolectric.buildActivity(TeachVideoActivity::class.java, shadowOf(teach).nextStartedActivity).setup().get()
        val view = player.findViewById<VideoView>(R.id.player)
        waitUntil("the served video plays") { view.currentPlayState == VideoView.STATE_PLAYING }
    }
}
