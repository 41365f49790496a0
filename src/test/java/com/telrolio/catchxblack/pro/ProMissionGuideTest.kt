package com.telrolio.catchxblack.pro

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.guide.GuideMoveMap
import com.telrolio.testkit.idle
import com.telrolio.testkit.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first use of each Pro mission type walks the angler through that mission's guide, once, and then plans as usual. */
@RunWith(RobolectricTestRunner::class)
class ProMissionGuideTest : ProScreen(guidesSeen = false) {

    private fun gesture(view: View, x: Float, y: Float, vararg path: Pair<Int, Float>) {
        val down = SystemClock.uptimeMillis()
        path.forEach { (action, dx) -> touch(view, action, x + dx, y, down) }
    }

    /** Follows a mission's guide to its end: the highlighted set-home button, the map, then each page's way on. */
    private fun followMissionGuide(seenKey: String): List<String> {
        val buttons = listOf(R.id.tv_guide_finish, R.id.tv_guide_got_it, R.id.tv_next, R.id.cv_start)
        val container = control.requireView().findViewById<ViewGroup>(R.id.fl_setting_container)
        val steps = mutableListOf<String>()
        repeat(40) {
            if (SPUtils.getInstance().getBoolean(seenKey, false)) return steps
            val decor = activity.window.decorView as ViewGroup
            val page = (0 until decor.childCount).map(decor::getChildAt).lastOrNull { it.javaClass.name.endsWith("GuideLayout") }
            val way = page?.let { p -> buttons.firstNotNullOfOrNull { shown(p, setOf(it)).firstOrNull() } }
            val setHome = v<View>(R.id.btn_set_home)
            when {
                way != null -> { steps += activity.resources!!.getResourceEntryName(way.id); way.performClick() }
                page != null && shown(page, setOf(R.id.tv_guide_content)).any {
                    (it as android.widget.TextView).text == activity.getString(R.string.catchx_guide_set_home_point)
                } -> {
                    // a tap on the highlighted set-home button, through the guide's overlay
                    val at = IntArray(2).also(setHome::getLocationInWindow)
                    val x = at[0] + setHome.width / 2f - IntArray(2).also(page::getLocationInWindow)[0]
                    val y = at[1] + setHome.height / 2f - IntArray(2).also(page::getLocationInWindow)[1]
                    gesture(page, x, y, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f)
                    assertTrue(container.getChildAt(0) is GuideMoveMap)
                    // then the map is moved as asked; no waiting here while the home marker bobs for good
                    Thread.sleep(650)
                    gesture(mapView, mapView.width / 2f, mapView.height / 2f,
                        MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)
                    steps += listOf("set home", "move map")
                    Thread.sleep(650)
                    return@repeat
                }
            }
            Thread.sleep(650)
            idle(700)
        }
        return steps
    }

    @Test
    fun missionGuidesOnFirstUseThenPlanning() {
        SPUtils.getInstance().put("catchx_pro_guide_setting", true) // the settings guide was seen on an earlier day
        open()
        val area = listOf(home.offset(10.0, -10.0), home.offset(30.0, -10.0), home.offset(30.0, 10.0))
        // cast, multi-point and region each have their own guide
        for ((key, pick, points) in listOf(
            Triple("nast", R.id.btn_mission_nast to R.id.ll_mode_cast, area.take(1)),
            Triple("multi", R.id.btn_mission_detection to R.id.ll_mode_cast, area.take(1)),
            Triple("region", R.id.btn_mission_detection to R.id.ll_mode_free, area),
        )) {
            choose(pick.first, pick.second)
            assertEquals(key, listOf("set home", "move map", "tv_next", "tv_guide_got_it", "cv_start", "tv_guide_finish"),
                followMissionGuide("catchx_pro_guide_$key"))
            points.forEach { addPoint(it) }
            assertTrue(key, planned().size > 2)
            close(pick.first)
        }
    }
}
