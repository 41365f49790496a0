/*
 * Plans and runs a one-point cast mission so the app records a track log, then checks the stored
 * log against its frames and drives the log viewer through index, rename, replay and delete.
 * Robolectric only records the intents the screens start, so each next activity is built by hand
 * from the captured intent. A second test writes a frameless log directly with recordLog, then
 * replays and seeks it.
 */
package com.telrolio.catchxblack.pro

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.pro.ui.ProLogDetailActivity
import com.telrolio.catchxblack.pro.ui.ProLogIndexActivity
import com.telrolio.database.TelrolioDatabase
import com.telrolio.dronelog.recordLog
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mission on the Pro screen leaves a track log; the log viewer lists, renames, replays and deletes it. */
@RunWith(RobolectricTestRunner::class)
class ProLogTest : ProScreen() {

    @Test
    fun missionTrackIsLoggedAndViewed() {
        open()
        v<View>(R.id.btn_mission_nast).performClick()
        idle()
        latestDialog()!!.view<View>(R.id.ll_mode_cast).performClick()
        idle()
        longPressAt(home.offset(30.0, 0.0))
        // The dialog appears only once the long press has been handled, so polling takes the place
        // of a fixed wait.
        waitFor("add-point dialog") { latestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
        latestDialog()!!.view<View>(R.id.tv_confirm).performClick()
        idle()
        v<View>(R.id.cv_start).performClick()
        idle()
        // The start button's confirmation is a slide control inside a child fragment of the
        // control fragment, not a dialog, so slideLatest cannot reach it.
        slide(control.childFragmentManager.findFragmentByTag("SlideFragmentValidation")!!.requireView().findViewById(R.id.slide_view))
        waitFor("mission running") { vm.mission.value?.getWorkState() == MissionState.MISSION_WORKING }
        val db = TelrolioDatabase.getInstance(activity)
        waitFor("a track log with frames") {
            // singleOrNull gives null for zero or several logs, so this wait holds only for
            // exactly one log with at least three frames.
            db.logEntityDao().getLogEntityList().singleOrNull()?.let { db.logFrameDao().getPointList(it.logId).size >= 3 } == true
        }
        // coming home ends the log; the log button opens the viewer
        v<View>(R.id.btn_return_home).performClick()
        slideLatest()
        waitFor("mission closed") { vm.mission.value?.getWorkState() != MissionState.MISSION_WORKING }
        Thread.sleep(700)
        // the log's distance is the whole track, the running total of its frames' segments
        val logged = db.logEntityDao().getLogEntityList().single()
        // Frame distances are summed as doubles; with frames of 1.0, 0.8 and 0.7 the log distance
        // must lie between 2.45 and 2.55.
        assertEquals(db.logFrameDao().getPointList(logged.logId).sumOf { it.distance.toDouble() }, logged.distance, 0.05)
        assertTrue(logged.distance > 2.0)
        v<View>(R.id.btnLog).performClick()
        idle()
        // Robolectric records the intent instead of starting the index activity; the test builds
        // the activity from it.
        val toIndex = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProLogIndexActivity::class.java.name, toIndex.component!!.className)
        val index = Robolectric.buildActivity(ProLogIndexActivity::class.java, toIndex).setup().get()
        val list = index.findViewById<RecyclerView>(R.id.recycler)
        // Both counts: the adapter holds the log and a row has been laid out, which the child
        // lookups below need.
        waitFor("the log listed") { list.adapter!!.itemCount == 1 && list.childCount == 1 }

        // rename
        list.getChildAt(0).findViewById<View>(R.id.tv_edit).performClick()
        latestDialog()!!.view<EditText>(R.id.tv_input_message).setText("Lake1")
        latestDialog()!!.view<View>(R.id.tv_input_confirm).performClick()
        idle()
        assertEquals("Lake1", db.logEntityDao().getLogEntityList().single().title)
        assertEquals("Lake1", list.getChildAt(0).findViewById<TextView>(R.id.tv_catchXName).text.toString())

        // replay
        list.getChildAt(0).performClick()
        // Taken from the index activity's shadow, because the row click starts the detail activity
        // from there.
        val toDetail = shadowOf(index).nextStartedActivity
        assertEquals(ProLogDetailActivity::class.java.name, toDetail.component!!.className)
        val detail = Robolectric.buildActivity(ProLogDetailActivity::class.java, toDetail).setup().get()
        val bar = detail.findViewById<SeekBar>(R.id.sb_video)
        waitFor("track loaded") { bar.max > 0 }
        detail.findViewById<View>(R.id.tv_video_switch).performClick()
        waitFor("replay runs") { bar.progress > 0 }

        // delete
        list.getChildAt(0).findViewById<View>(R.id.tv_delete).performClick()
        latestDialog()!!.view<View>(R.id.tv_message_confirm).performClick()
        waitFor("log gone") { db.logEntityDao().getLogEntityList().isEmpty() && list.adapter!!.itemCount == 0 }
    }
}

/** A log that holds no frames replays and seeks without failing. */
@RunWith(RobolectricTestRunner::class)
class ProEmptyLogTest : ProScreen() {

    @Test
    fun aLogWithoutFramesReplaysWithoutFailing() {
        val ctx = RuntimeEnvironment.getApplication()
        // No frames: a track of length zero, the case replay and seeking must survive.
        val log = recordLog(ctx, 22, "Empty", emptyList(), 1_000)
        val intent = Intent(ctx, ProLogDetailActivity::class.java).putExtra("bean", log).putExtra("mapType", 1)
        val detail = Robolectric.buildActivity(ProLogDetailActivity::class.java, intent).setup().get()
        val bar = detail.findViewById<SeekBar>(R.id.sb_video)
        idle(1_000)
        detail.findViewById<View>(R.id.tv_video_switch).performClick()
        idle(1_500)
        // Simulates a drag on the bar by calling the listener's start and stop callbacks directly.
        shadowOf(bar).onSeekBarChangeListener.run { onStartTrackingTouch(bar); onStopTrackingTouch(bar) }
        idle(500)
        // With nothing to replay, the bar stays at its start.
        assertEquals(0, bar.progress)
    }
}
