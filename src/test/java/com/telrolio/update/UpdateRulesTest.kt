/*
 * Checks UpdateUtil's version comparison and its seen-once rule directly on FirmwareInfo lists. It
 * then checks two screen behaviours: DevicesActivity leaves its list empty when no boat version is
 * stored, and DeviceUpdateActivity's status LiveData picks which step views show. No server is
 * started in this class, so the list test passes only while nothing fills the list.
 */
package com.telrolio.update

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrolio.update.bean.Firmware
import com.telrolio.update.bean.FirmwareInfo
import com.telrolio.update.ui.activity.DeviceUpdateActivity
import com.telrolio.update.ui.activity.DevicesActivity
import com.telrolio.update.uitls.UpdateUtil
import com.telrolio.update.viewmodel.UpdateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rules of the firmware update: versions, when the server is asked, and the upload screen's steps. */
@RunWith(RobolectricTestRunner::class)
class UpdateRulesTest {
    /**
     * Builds a FirmwareInfo of device type 21 with one firmware entry per version name, in the
     * order given.
     */
    private fun black(vararg versions: String) = FirmwareInfo().apply {
        deviceType = 21
        firmware = versions.map { v -> Firmware().apply { versionName = v } }
    }

    @Test
    fun versionIsTheTextBetweenUnderscoreVAndTheBuildNumber() {
        assertFalse(UpdateUtil.checkUpdate(listOf(black("Black_v1.0.2(2)")))) // no boat has reported a version
        SPUtils.getInstance().put("catchx_black_version", "CatchX_v1.0.2(7)")
        assertFalse(UpdateUtil.checkUpdate(listOf(black("Black_v1.0.2(2)")))) // same version, other build and name
        assertFalse(UpdateUtil.checkUpdate(listOf(black("Black-1.0.3")))) // no version to compare
        // With 1.0.2 stored, Black_v1.0.3(3) yields 1.0.3, which is newer, so an update is
        // reported.
        assertTrue(UpdateUtil.checkUpdate(listOf(black("Black_v1.0.3(3)"))))

        // coverData marks the entry whose version matches the stored 1.0.2: the first entry
        // (1.0.3) is false and the second is true.
        val listed = UpdateUtil.coverData(listOf(black("Black_v1.0.3(3)", "Black_v1.0.2(2)")))
        assertEquals(listOf(false, true), listed[0].firmware.map { it.isCurrentVersion })
        assertFalse(UpdateUtil.checkUpdate(listOf(black("Black_v1.0.3(3)")))) // seen once: no badge again
    }

    @Test
    fun withoutReportedVersionTheServerIsNotAsked() {
        val page = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        // One real second lets any background work finish before the looper is drained, and the
        // adapter must still hold no rows.
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<RecyclerView>(R.id.rlv_updates)
        assertEquals(0, (list.adapter as BaseQuickAdapter<*, *>).data.size)
    }

    @Test
    fun uploadStatusesPickTheStepScreens() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceUpdateActivity::class.java)
        val activity = Robolectric.buildActivity(DeviceUpdateActivity::class.java, intent).setup().get()
        // The test writes the activity's own UpdateViewModel status, and LiveData setValue on the
        // main thread notifies the screen's observer before the call returns.
        val status = ViewModelProvider(activity)[UpdateViewModel::class.java].status
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

        // 50 is treated as a progress value: the progress bar shows and the step 3 image is
        // hidden.
        status.value = 50
        assertTrue(shown(R.id.step3_progress) && !shown(R.id.step3_img))
        status.value = 100 // done: straight on to the wait of step 4
        // The observer turns 100 into 4 by setting status again, so the value read back is 4.
        assertEquals(4, status.value)
        assertTrue(shown(R.id.step4_layout))
        status.value = 6
        // The retry button on step 6 sets status back to 1, which brings back step 1.
        activity.findViewById<View>(R.id.step6_retry).performClick()
        assertEquals(1, status.value)
        assertTrue(shown(R.id.step1_layout))
    }
}
