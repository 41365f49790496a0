/*
 * Replays a recorded log and checks what the map and readouts show at each frame, with the seek
 * bar's progress standing for the current frame. The boat and the path are found by querying the
 * rendered layers at a frame's screen position. Playback is paused, dragged through the bar's
 * listener, sped up and run past its end. A log with no frames must come through the same controls
 * without failing.
 */
package com.telrolio.dronelog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.dsl.cameraOptions
import com.telrolio.dronelog.ui.LogDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.telrolio.droneBase.R as DroneBaseR

/** Replaying a log: play, pause, seek, speeds, boat, home, path, mode, speed and voltage. */
@RunWith(RobolectricTestRunner::class)
class LogReplayTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Each frame lies 0.0005° of longitude further east. Mode is 0 for frame 0, 10 for frames 1 to
     * 4 and 11 for frames 5 to 9, which the test expects to read as manual, auto and RTL.
     */
    private val frames = List(10) { i ->
        frame(47.0, 8.0 + i * 0.0005, 38f, mode = if (i == 0) 0 else if (i < 5) 10 else 11)
    }

    /**
     * Runs the main looper every 50 ms until done or out of time, and never fails. With the
     * default condition it waits the full time.
     */
    private fun idle(ms: Long, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Taps as a user does; the app ignores a second tap on a view within 600 ms. */
    private fun tap(view: View) { idle(650); view.performClick(); idle(50) }

    /**
     * Checks for any feature of the layer within a pixel of frame i's screen position. The short
     * idle gives the query's callback a chance to run before found is read.
     */
    private fun hit(map: MapboxMap, layer: String, i: Int): Boolean {
        val c = map.pixelForCoordinate(Point.fromLngLat(frames[i].longitude, frames[i].latitude))
        var found = false
        map.queryRenderedFeatures(
            RenderedQueryGeometry(ScreenBox(ScreenCoordinate(c.x - 1, c.y - 1), ScreenCoordinate(c.x + 1, c.y + 1))),
            RenderedQueryOptions(listOf(layer), null)) { found = it.value!!.isNotEmpty() }
        idle(50)
        return found
    }

    @Test
    fun playPauseSeekSpeedsAndWhatEachFrameShows() {
        val log = recordLog(ctx, 21, "Lake", frames, 1_000)
        val intent = Intent(ctx, LogDetailActivity::class.java).putExtra("bean", log).putExtra("mapType", 1)
        val activity = Robolectric.buildActivity(LogDetailActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val mode = { res: Int -> activity.getString(res) }
        val bar = activity.findViewById<SeekBar>(R.id.sb_video)
        val play = activity.findViewById<View>(R.id.tv_video_switch)
        val map = activity.findViewById<MapView>(R.id.map_view).getMapboxMap()
        idle(5_000) { text(R.id.tv_currentFlyMode) == mode(DroneBaseR.string.drone_base_connection_success_mode_manual) }

        // Asserted again because the wait above returns quietly on timeout.
        assertEquals(mode(DroneBaseR.string.drone_base_connection_success_mode_manual), text(R.id.tv_currentFlyMode))
        assertEquals(listOf("S 1.50m/s", "12.00V"), listOf(text(R.id.boat_speed), text(R.id.tvVoltage)))
        assertTrue(hit(map, "boat_layer_id", 0) && hit(map, "path_layer_line_id", 9))

        tap(play)
        idle(4_000) { bar.progress >= 2 }
        tap(play)
        val paused = bar.progress
        // A range, because playback advances in real time.
        assertTrue("played to $paused", paused in 2..4)
        idle(1_500)
        // The bar has not moved 1.5 s later, so the pause holds.
        assertEquals(paused, bar.progress)
        assertTrue(hit(map, "boat_layer_id", paused))
        assertEquals(mode(DroneBaseR.string.drone_base_connection_success_mode_auto), text(R.id.tv_currentFlyMode))

        val drag = shadowOf(bar).onSeekBarChangeListener // a drag of the thumb to second 6
        // The listener gets start, change and stop, just as it would from a drag.
        drag.onStartTrackingTouch(bar); bar.progress = 6; drag.onStopTrackingTouch(bar)
        assertEquals(mode(DroneBaseR.string.drone_base_connection_success_mode_rtl), text(R.id.tv_currentFlyMode))
        assertTrue(hit(map, "boat_layer_id", 6))
        assertEquals(mode(DroneBaseR.string.drone_base_connection_success_mode_rtl), text(R.id.tv_currentFlyMode))

        tap(activity.findViewById(R.id.tv_speed)) // 2x
        tap(play)
        idle(3_000) { bar.progress != 6 }
        // At 2x, the first step from 6 lands on 8, two frames at once.
        assertEquals(8, bar.progress)
        tap(play)
        repeat(2) { tap(activity.findViewById(R.id.tv_speed)) } // 4x, then 8x
        tap(play)
        idle(3_000) { bar.progress != 8 }
        // At 8x, the step overshoots the ten frames, so playback wraps back to frame 0.
        assertEquals(0, bar.progress) // past the end: back to the start
        assertTrue(hit(map, "boat_layer_id", 0))

        map.setCamera(cameraOptions { center(Point.fromLngLat(9.0, 48.0)) })
        tap(activity.findViewById(R.id.tv_home))
        // After the camera is moved away, the home button centres the map on frame 0's position.
        assertEquals(Point.fromLngLat(8.0, 47.0), map.cameraState.center)
    }

    @Test
    fun aLogWithoutFramesPlaysAndSeeksWithoutFailing() {
        val log = recordLog(ctx, 21, "Empty", emptyList(), 1_000)
        val intent = Intent(ctx, LogDetailActivity::class.java).putExtra("bean", log).putExtra("mapType", 1)
        val activity = Robolectric.buildActivity(LogDetailActivity::class.java, intent).setup().get()
        val bar = activity.findViewById<SeekBar>(R.id.sb_video)
        idle(1_000)
        tap(activity.findViewById(R.id.tv_video_switch))
        idle(1_500)
        shadowOf(bar).onSeekBarChangeListener.run { onStartTrackingTouch(bar); onStopTrackingTouch(bar) }
        idle(500)
        // With no drag applied, the bar must stay at 0, and neither playing nor seeking may throw.
        assertEquals(0, bar.progress)
    }
}
