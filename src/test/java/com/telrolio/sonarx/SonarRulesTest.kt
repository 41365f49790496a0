/*
 * Checks three settings rules, with each page hosted in a bare FragmentActivity. The SSID dialog
 * enables confirm only at six characters and keeps the four newest entries, newest first, in a
 * semicolon-separated list. The two depth-alarm bars push each other so the minimum stays below
 * the maximum, which never drops under 1 m. One unit choice sets the depth and temperature units
 * together.
 */
package com.telrolio.sonarx

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.telrolio.sonarx.ui.dialog.InputSSIDDialog
import com.telrolio.sonarx.ui.setting.SonarxSetDeepFragment
import com.telrolio.sonarx.ui.setting.SonarxUnitFragment
import com.telrolio.sonarx.utils.SonarSpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Rules of the sonar settings: the SSID input, the depth-alarm bounds and the unit choice. */
@RunWith(RobolectricTestRunner::class)
class SonarRulesTest {
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(fragment: Fragment): View {
        // commitNow attaches the fragment at once, so its view exists when this returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    /** A step of the bar as the user's key press makes it. */
    private fun step(bar: SeekBar, key: Int) {
        // An increment of 1 makes each arrow key move the bar by exactly one step. Going through
        // onKeyDown reports the change as coming from the user.
        bar.keyProgressIncrement = 1
        bar.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
    }

    @Test
    fun ssidConfirmOnlyAtSixCharactersAndLastFourKept() {
        // Four stored SSIDs, so the new entry must push one out.
        SPUtils.getInstance().put("sonarx_ssid", "A11111;B22222;C33333;D44444")
        val confirmed = mutableListOf<String>()
        InputSSIDDialog.Builder(host).setListener(object : InputSSIDDialog.OnListener {
            override fun onConfirm(ssid: String) { confirmed += ssid }
        }).show()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.dropview_edit)
        val confirm = dialog.findViewById<View>(R.id.tv_confirm)
        // Five and seven characters both leave confirm disabled.
        for (text in listOf("ABCDE", "ABCDEFG")) {
            input.setText(text)
            assertFalse(text, confirm.isEnabled)
        }
        input.setText("E55555")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertEquals(listOf("E55555"), confirmed)
        // The new SSID goes first and the oldest, D44444, is dropped, leaving four.
        assertEquals("E55555;A11111;B22222;C33333", SPUtils.getInstance().getString("sonarx_ssid"))
    }

    @Test
    fun depthAlarmMinimumStaysBelowMaximum() {
        SonarSpUtil.sonarMinDeepAlarm = 5
        SonarSpUtil.sonarMaxDeepAlarm = 6
        val page = show(SonarxSetDeepFragment.newInstance())
        val min = page.findViewById<SeekBar>(R.id.sb_minimum)
        val max = page.findViewById<SeekBar>(R.id.sb_biggest)

        // Worked trace: from (5,6), min +1 makes min 6, equal to max, so max moves up to 7.
        step(min, KeyEvent.KEYCODE_DPAD_RIGHT) // min reaches max: max moves up
        assertEquals(6 to 7, SonarSpUtil.sonarMinDeepAlarm to SonarSpUtil.sonarMaxDeepAlarm)
        // Max 7 to 6 meets min 6, so min drops to 5. Max 5 then pushes min to 4, giving (4,5).
        repeat(2) { step(max, KeyEvent.KEYCODE_DPAD_LEFT) } // max reaches min: min moves down
        assertEquals(4 to 5, SonarSpUtil.sonarMinDeepAlarm to SonarSpUtil.sonarMaxDeepAlarm)
        // The ten further left presses stop at max 1 with min 0.
        repeat(10) { step(max, KeyEvent.KEYCODE_DPAD_LEFT) } // max never under 1 m
        assertEquals(0 to 1, SonarSpUtil.sonarMinDeepAlarm to SonarSpUtil.sonarMaxDeepAlarm)
    }

    @Test
    fun unitChoiceSetsDepthAndTemperatureTogether() {
        val page = show(SonarxUnitFragment.newInstance())
        page.findViewById<View>(R.id.rb_2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // rb_2 sets both units to 1 and rb_1 sets both back to 0.
        assertEquals(1 to 1, SonarSpUtil.sonarUnitDept to SonarSpUtil.sonarUnitTemperature)
        page.findViewById<View>(R.id.rb_1).performClick()
        assertEquals(0 to 0, SonarSpUtil.sonarUnitDept to SonarSpUtil.sonarUnitTemperature)
    }
}
