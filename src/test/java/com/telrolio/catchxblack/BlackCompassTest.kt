/*
 * A shared base class walks the Black screen to compass calibration: Settings, then Other, then
 * the compass entry. It waits until the dialog's tip shows the calibrating text. One subclass then
 * waits for the completed text. The other stops the boat and waits for the failed text.
 */
package com.telrolio.catchxblack

import android.widget.TextView
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentCatchxOtherSettingBinding
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSettingCatchxBinding
import com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment
import com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment
import com.telrolio.testkit.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** Compass calibration from Settings › Other: it starts after the spoken prompt, and the dialog follows the boat's progress. */
abstract class BlackCompassScreen : BlackScreen() {
    private lateinit var tip: TextView
    protected val tipText get() = tip.text.toString()
    protected fun text(id: Int) = activity.getString(id)

    /**
     * This runs before every test of both subclasses. Robolectric's media player gets a 300 ms
     * duration and no preparation delay, so spoken prompts finish and calibration can start.
     */
    @Before
    fun prompts() {
        // the host's media player: every prompt is a 300 ms sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    protected fun startCalibration() {
        open()
        activity.mBinding.imgSetting.performClick()
        // Each wait lets the click's fragment transaction commit before that fragment is looked up
        // by tag.
        idle(300)
        val panel = activity.supportFragmentManager.findFragmentByTag("setting") as SettingCatchxBlackFragment
        bindingOf<CatchxBlackFragmentSettingCatchxBinding>(panel).tvShipOther.performClick()
        idle(300)
        // The Other page sits in the settings panel's child manager under its class name, not in
        // the activity's manager.
        val other = panel.childFragmentManager.findFragmentByTag(CatchxOtherSettingFragment::class.java.name)!!
        bindingOf<CatchxBlackFragmentCatchxOtherSettingBinding>(other).tvCompass.performClick()
        // The tip view is kept once, and `tipText` reads it fresh at every check.
        tip = latestDialog()!!.view(R.id.tv_compass_tip)
        waitFor("calibrating") { tipText == text(R.string.catchx_compass_water_ing) }
    }
}

@RunWith(RobolectricTestRunner::class)
class BlackCompassTest : BlackCompassScreen() {

    @Test
    fun calibrationRunsToSuccess() {
        startCalibration()
        waitFor("calibrated", 20_000) { tipText == text(R.string.catchx_compass_water_completed) }
    }
}

/** The link to the boat lost while calibrating ends the calibration as failed. */
@RunWith(RobolectricTestRunner::class)
class BlackCompassLinkLostTest : BlackCompassScreen() {

    @Test
    fun linkLostFailsTheCalibration() {
        startCalibration()
        // The link is cut mid-calibration, and the failure is allowed up to 30 seconds to appear.
        boat.stop()
        waitFor("failed", 30_000) { tipText == text(R.string.catchx_compass_water_fail) }
    }
}
