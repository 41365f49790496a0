package com.telrolio.catchxblack.pro

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.ProFragmentSettingOtherBinding
import com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment
import com.telrolio.testkit.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** Compass calibration from the Pro settings › Other: it starts after the spoken prompt and follows the boat to success. */
@RunWith(RobolectricTestRunner::class)
class ProCompassTest : ProScreen() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun calibrationRunsToSuccess() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) } // the host's player: 300 ms prompts
        open()
        v<View>(R.id.imgSetting).performClick()
        idle(300)
        val settings = activity.supportFragmentManager.findFragmentByTag("setting")!!
        settings.requireView().findViewById<View>(R.id.tvShipOther).performClick()
        idle(300)
        val otherPage = settings.childFragmentManager.findFragmentByTag(ProSettingOtherFragment::class.java.name)!!
        val compass = ReflectionHelpers.getField<ProFragmentSettingOtherBinding>(otherPage, "mBinding").tvCompass
        // connected, its green word reads on its background, as the black words of the task tiles on it do
        val background = (compass.background as BitmapDrawable).bitmap.getPixel(1, 1)
        assertTrue(ColorUtils.calculateContrast(compass.currentTextColor, background) > 2.5)
        assertTrue(ColorUtils.calculateContrast(Color.BLACK, background) > 2.5)
        compass.performClick()
        val tip = latestDialog()!!.view<TextView>(R.id.tv_compass_tip)
        waitFor("calibrating") { tip.text.toString() == activity.getString(R.string.catchx_compass_water_ing) }
        waitFor("calibrated", 20_000) { tip.text.toString() == activity.getString(R.string.catchx_compass_water_completed) }
    }
}
