/*
 * Drives DeviceUpdateActivity's upload steps against a FirmwareDevice on a local port. RxJava's
 * computation scheduler is replaced by a TestScheduler, so the screen's timed work runs only when
 * the test advances it. The first upload has no file and must fail back to step 1. The test then
 * writes a file under UpdateUtil's save path and retries through progress, step 4, the 120 s wait
 * to step 5, and then step 6. start and stop must pair, because reset() removes the scheduler
 * handler for later tests.
 */
package com.telrolio.update

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.telrolio.standin.device.FirmwareDevice
import com.telrolio.update.ui.activity.DeviceUpdateActivity
import com.telrolio.update.uitls.UpdateUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** Uploading firmware to the boat, step by step; a failed attempt goes back to step 1 and the retry succeeds. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUploadTest {
    private val device = FirmwareDevice(0)
    /** The screen's timers (500 ms poll, 120 s countdown) run on this clock. */
    private val clock = TestScheduler()

    @Before
    fun start() {
        // Set before the activity exists, so any timer it later schedules on
        // Schedulers.computation() runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        device.start()
    }

    @After
    fun stop() {
        device.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Each pass moves clock forward by one 500 ms poll and drains the looper, and the 50 ms sleep
     * gives the device's side time to work. For example, a 10,000 ms limit allows at most 200
     * passes, which is at most 100 s of clock time.
     */
    private fun runUntil(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(50)
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun sixStepsWithProgressAndRetryAfterError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceUpdateActivity::class.java)
            .putExtra("ip", "127.0.0.1").putExtra("port", device.port).putExtra("fileName", "Black_v1.1.0(3)")
        val activity = Robolectric.buildActivity(DeviceUpdateActivity::class.java, intent).setup().get()
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        fun click(id: Int) { activity.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        fun confirmUpload() {
            click(R.id.step_next)
            // Next on step 1 opens a confirmation dialog, and only its confirm button moves the
            // screen to step 2.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
            assertTrue(shown(R.id.step2_layout))
        }
        assertTrue(shown(R.id.step1_layout))

        confirmUpload() // the file is not there yet: the upload fails
        val tip = activity.findViewById<TextView>(R.id.step3_tip)
        // The failure arrives asynchronously, so the test waits for step 3's tip to show the fail
        // text.
        runUntil(10_000) { tip.text == activity.getString(R.string.update_message_fail) }
        assertEquals(activity.getString(R.string.update_message_fail), tip.text)
        assertTrue(shown(R.id.step3_layout) && shown(R.id.step3_control))
        click(R.id.step3_control)
        assertTrue(shown(R.id.step1_layout))
        assertFalse(activity.findViewById<View>(R.id.step3_control).isShown) // "try again" leaves with step 3

        File(UpdateUtil.getSavePath()).mkdirs()
        // Random(1) yields the same 16 × 1024 × 1024 = 16,777,216 bytes on every run.
        File(UpdateUtil.getSavePath() + "Black_v1.1.0(3)").writeBytes(Random(1).nextBytes(16 * 1024 * 1024))
        confirmUpload()
        var sawProgress = false
        runUntil(30_000) {
            // The progress view may be shown only briefly, so it is sampled on every pass and
            // remembered once seen.
            sawProgress = sawProgress || shown(R.id.step3_progress)
            shown(R.id.step4_layout)
        }
        assertTrue(sawProgress)
        assertTrue(shown(R.id.step4_layout)) // the device took the file and checked it

        // The countdown runs on clock, so advancing it by exactly 120 s and draining the looper
        // reaches step 5 with no real wait.
        clock.advanceTimeBy(120, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(R.id.step5_layout))
        // the two buttons without an id: step 5's "restart device", "done" after step 6's retry
        fun after(id: Int) = activity.findViewById<View>(id).let { (it.parent as android.view.ViewGroup).run { getChildAt(indexOfChild(it) + 1) } }
        // getChildAt(0) relies on the layout keeping that button first.
        activity.findViewById<android.view.ViewGroup>(R.id.step5_layout).getChildAt(0).performClick()
        assertTrue(shown(R.id.step6_layout))
        after(R.id.step6_retry).performClick()
        // The button after step6_retry ends the flow by finishing the activity.
        assertTrue(activity.isFinishing)
    }
}
