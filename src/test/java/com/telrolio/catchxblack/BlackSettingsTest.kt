/*
 * Opens the settings panel and works through its control, battery and other tabs by dragging bars
 * and clicking rows, checking that each change reaches SPCatchXBlackManager. The order matters.
 * The first safe-distance drag is made while learner mode is on, and the second only after the
 * mode is switched off through its dialog. The other tab's child fragment is looked up only after
 * that tab has been clicked.
 */
package com.telrolio.catchxblack

import android.widget.SeekBar
import android.widget.TextView
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSettingCatchxBinding
import com.telrolio.catchxblack.ui.activity.ShowPdfActivity
import com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment
import com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentCatchxOtherSettingBinding
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Black settings panel: control, battery and other pages. */
@RunWith(RobolectricTestRunner::class)
class BlackSettingsTest : BlackScreen() {

    @Test
    fun controlBatteryAndOtherPages() {
        open()
        val prefs = SPCatchXBlackManager.getInstance()
        activity.mBinding.imgSetting.performClick()
        idle(300)
        // The tag "setting" is the one the settings image click adds the panel under; the cast
        // fails if that click did not add it.
        val panel = activity.supportFragmentManager.findFragmentByTag("setting") as SettingCatchxBlackFragment
        assertTrue(panel.isVisible)
        val tabs = bindingOf<CatchxBlackFragmentSettingCatchxBinding>(panel)

        // control: learner mode (on at first) holds the safe distance; once turned off, the
        // distance follows the bar, and the cast time is kept when the finger lifts
        val safeBefore = prefs.safeDistance
        // This drag happens while learner mode is still on, so an unchanged value shows the mode
        // pins the distance.
        dragSeekBar(activity.findViewById(R.id.sb_safe_distance), 0.3f)
        assertEquals(safeBefore, prefs.safeDistance)
        activity.findViewById<android.view.View>(R.id.sw_learner_mode).performClick()
        // The switch click opens a confirm dialog, and learnerMode is checked as false only after
        // its confirm is clicked.
        latestDialog()!!.view<android.view.View>(R.id.tv_message_confirm).performClick()
        assertEquals(false, prefs.learnerMode)
        dragSeekBar(activity.findViewById(R.id.sb_safe_distance), 0.3f)
        // The same 0.3 position now changes the value, so the test relies on the old distance not
        // matching what 30% of the bar gives.
        assertNotEquals(safeBefore, prefs.safeDistance)
        val castBefore = prefs.castTime
        dragSeekBar(activity.findViewById(R.id.sb_cast_time), 0.3f)
        assertNotEquals(castBefore, prefs.castTime)

        // battery: the low-voltage return threshold
        tabs.tvShipBattery.performClick()
        idle(300)
        val lowBefore = prefs.lowVoltageElectricity
        dragSeekBar(activity.findViewById<SeekBar>(R.id.sbLowBatAlarm), 0.3f)
        // With a delta of 0.01, thresholds closer than that count as equal, so the drag has to
        // move the value by more than 0.01.
        assertNotEquals(lowBefore, prefs.lowVoltageElectricity, 0.01f)

        // other: the boat's firmware version, the map layer, the manual
        tabs.tvShipOther.performClick()
        idle(300)
        assertEquals("CatchX V1.0.0 stand-in", activity.findViewById<TextView>(R.id.tv_version_num).text.toString())
        activity.findViewById<android.view.View>(R.id.ll_map_satellite).performClick()
        idle()
        assertEquals(3, prefs.mapLayer)
        // The other page is found in the panel's child manager under its class name; !! fails if
        // the tab click did not add it.
        val other = panel.childFragmentManager.findFragmentByTag(CatchxOtherSettingFragment::class.java.name)!!
        bindingOf<CatchxBlackFragmentCatchxOtherSettingBinding>(other).linQuickStart.performClick()
        // Robolectric records the started intent instead of launching it, so the test checks which
        // activity the quick-start row asks for.
        assertEquals(ShowPdfActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
