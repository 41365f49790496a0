package com.telrolio.catchxblack.pro

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.telrolio.catchxblack.R
import com.telrolio.testkit.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the first connection the Pro screen walks the angler through the settings guide, step by step, once. */
@RunWith(RobolectricTestRunner::class)
class ProGuideTest : ProScreen(guidesSeen = false) {

    @Test
    fun settingGuideStepsOnFirstConnect() {
        open()
        // the way on, in order of preference when a page shows more than one
        val buttons = listOf(R.id.tv_guide_got_it, R.id.tv_next, R.id.tv_guide_compass)
        val pressed = mutableListOf<String>()
        // press each step's way on (next, the compass hint, got it) until the guide is done
        repeat(12) {
            if (SPUtils.getInstance().getBoolean("catchx_pro_guide_setting", false)) return@repeat
            val onScreen = shown(activity.window.decorView, buttons.toSet())
            val step = buttons.firstNotNullOfOrNull { id -> onScreen.lastOrNull { it.id == id } } ?: run { idle(300); return@repeat }
            pressed += activity.resources!!.getResourceEntryName(step.id)
            step.performClick()
            Thread.sleep(650)
            idle(700)
        }
        assertTrue("guide finished after $pressed", SPUtils.getInstance().getBoolean("catchx_pro_guide_setting", false))
        assertEquals(listOf("tv_next", "tv_next", "tv_next", "tv_guide_compass", "tv_guide_got_it", "tv_guide_got_it"), pressed)
    }
}
