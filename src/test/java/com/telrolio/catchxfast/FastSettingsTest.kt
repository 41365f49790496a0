/*
 * Opens the settings panel from the control head and checks its pages one by one, switching
 * between them with the tab bar. Each page's binding comes from the child fragment whose tag is
 * the page's class name. Controls are judged by the DroneParamManager value they write, and manual
 * links by the intents they start.
 */
package com.telrolio.catchxfast

import android.view.View
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.databinding.FastFragmentCatchxOtherSettingBinding
import com.telrolio.catchxfast.databinding.FastFragmentSetCatchxBatteryBinding
import com.telrolio.catchxfast.databinding.FastFragmentSetCatchxControlBinding
import com.telrolio.catchxfast.databinding.FastFragmentSettingCatchxBinding
import com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment
import com.telrolio.catchxfast.ui.fragment.setting.SetCatchxBatteryFragment
import com.telrolio.catchxfast.ui.fragment.setting.SetCatchxControlFragment
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mini's settings panel: control, battery and other pages. */
@RunWith(RobolectricTestRunner::class)
class FastSettingsTest : FastScreen() {

    @Test
    fun controlBatteryAndOtherPages() {
        open()
        control.controlHeadView.findViewById<View>(R.id.imgSetting).performClick()
        idle(300)
        val panel = activity.settingFragment
        val tabs = bindingOf<FastFragmentSettingCatchxBinding>(panel)
        // Throws if the page has not been added yet, which is why every tab switch is followed by
        // an idle.
        fun <B> page(c: Class<*>): B = bindingOf(panel.childFragmentManager.findFragmentByTag(c.name)!!)

        // control: learner mode off (confirmed), safe-distance circle around home, scan zone
        val ctl = page<FastFragmentSetCatchxControlBinding>(SetCatchxControlFragment::class.java)
        // The flag and the switch are both set on first, so the click turns learner mode off. That
        // asks for confirmation before the flag changes.
        DroneParamManager.isLearnMode = true
        ctl.swLearnerMode.setChecked(true)
        ctl.swLearnerMode.performClick()
        latestDialog()!!.view<View>(R.id.tv_message_confirm).performClick()
        assertFalse(DroneParamManager.isLearnMode)
        ctl.tvFenceHomepoint.performClick()
        assertEquals(1, DroneParamManager.safeDistanceMode)
        val zone = DroneParamManager.scanDistance
        // The drag only has to move the value away from where it started, so the check is that it
        // changed, not that it reached a set number.
        dragSeekBar(ctl.sbScanZone, 0.3f)
        assertNotEquals(zone, DroneParamManager.scanDistance)

        // battery: the low-battery return threshold
        tabs.tvShipBattery.performClick()
        idle(300)
        val low = DroneParamManager.lowBattery
        dragSeekBar(page<FastFragmentSetCatchxBatteryBinding>(SetCatchxBatteryFragment::class.java).sbLowBatAlarm, 0.3f)
        // lowBattery is a float, so it is compared with a tolerance of 0.01.
        assertNotEquals(low, DroneParamManager.lowBattery, 0.01f)

        // other: firmware version from the boat, map style, the two manuals
        tabs.tvShipOther.performClick()
        idle(300)
        val other = page<FastFragmentCatchxOtherSettingBinding>(CatchxOtherSettingFragment::class.java)
        assertEquals("catchx_mini V2.1.0 stand-in", other.tvVersionNum.text.toString())
        other.llMapSatellite.performClick()
        idle()
        assertEquals(3, DroneParamManager.mapLayer)
        other.linQuickStart.performClick()
        other.linQa.performClick()
        // Each click starts one activity, and nextStartedActivity returns them in order. Comparing
        // them as a set accepts either order.
        val pdfs = listOf(shadowOf(activity).nextStartedActivity, shadowOf(activity).nextStartedActivity)
            .map { it.getStringExtra("pdfName") }
        assertEquals(setOf("CatchXPro_User_Manual.pdf", "CatchX_User_QA.pdf"), pdfs.toSet())
    }
}
