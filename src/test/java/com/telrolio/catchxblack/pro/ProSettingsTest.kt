package com.telrolio.catchxblack.pro

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.ProFragmentSettingOtherBinding
import com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment
import com.telrolio.catchxblack.ui.activity.ShowPdfActivity
import com.telrolio.testkit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Pro settings: control (learner mode, safe distance, scan zone), battery (low-voltage threshold), other (layer, firmware, manual). */
@RunWith(RobolectricTestRunner::class)
class ProSettingsTest : ProScreen() {
    private val settings get() = activity.supportFragmentManager.findFragmentByTag("setting")!!.requireView()

    /** Drags a seek bar's thumb from its left end to the given fraction of its width. */
    private fun drag(bar: SeekBar, fraction: Float) {
        val down = SystemClock.uptimeMillis()
        val y = bar.height / 2f
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to bar.width * fraction, MotionEvent.ACTION_UP to bar.width * fraction)
            .forEach { (action, x) ->
                val ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
                bar.dispatchTouchEvent(ev)
                ev.recycle()
            }
        idle()
    }

    @Test
    fun controlBatteryAndOtherSettings() {
        open()
        v<View>(R.id.imgSetting).performClick()
        idle(300)
        assertFalse(activity.supportFragmentManager.findFragmentByTag("setting")!!.isHidden)

        // learner mode off (confirmed): the safe distance becomes adjustable
        settings.findViewById<View>(R.id.sw_learner_mode).performClick()
        latestDialog()!!.view<View>(R.id.tv_message_confirm).performClick()
        idle()
        assertFalse(DroneParamManager.isLearnMode)
        // the angler walks 150 m up the shore; a 120 m safe distance puts the boat's home where the phone is
        val phone = home.offset(150.0, 0.0)
        Thread.sleep(3100) // the screen takes a phone fix at most every 3 s, the location request every 5 s
        idle(5100)
        phoneAt(phone.latitude, phone.longitude)
        settings.findViewById<SeekBar>(R.id.sb_safe_distance).progress = 120
        assertEquals(120, DroneParamManager.safeDistance)
        waitFor("home moved to the phone") { boat.home().let { com.mapbox.mapboxsdk.geometry.LatLng(it[0], it[1]) }.distanceTo(phone) < 2.0 }

        val zone = DroneParamManager.scanDistance
        drag(settings.findViewById(R.id.sb_scan_zone), 0.9f)
        assertTrue("scan zone ${DroneParamManager.scanDistance} was $zone", DroneParamManager.scanDistance > zone)

        // battery: the low-voltage threshold slider
        settings.findViewById<View>(R.id.tvShipBattery).performClick()
        idle()
        drag(settings.findViewById(R.id.sbLowBatAlarm), 1f)
        assertTrue("threshold ${DroneParamManager.lowBattery}", DroneParamManager.lowBattery > 10.2f)

        // other: firmware version from the boat, satellite layer, the Pro manual
        settings.findViewById<View>(R.id.tvShipOther).performClick()
        idle()
        waitFor("firmware version") { settings.findViewById<TextView>(R.id.tv_version_num).text == "CatchX V1.0.0 stand-in" }
        settings.findViewById<View>(R.id.ll_map_satellite).performClick()
        waitFor("satellite layer loaded") { DroneParamManager.mapLayer == 3 }
        val otherPage = activity.supportFragmentManager.findFragmentByTag("setting")!!.childFragmentManager
            .findFragmentByTag(ProSettingOtherFragment::class.java.name)!!
        val other = org.robolectric.util.ReflectionHelpers.getField<ProFragmentSettingOtherBinding>(otherPage, "mBinding")
        other.linQuickStart.performClick()
        val manual = shadowOf(activity).nextStartedActivity
        assertEquals(ShowPdfActivity::class.java.name, manual.component!!.className)
        assertEquals("CatchXPro_User_Manual.pdf", manual.getStringExtra("pdfName"))
        // the sonar row, shown by its word, opens the sonar manual
        assertEquals(activity.getString(R.string.pro_setting_sonar), (other.linSonar.getChildAt(0) as TextView).text)
        other.linSonar.performClick()
        assertEquals("CatchX_Sonar_User_Manual.pdf", shadowOf(activity).nextStartedActivity.getStringExtra("pdfName"))
    }
}
