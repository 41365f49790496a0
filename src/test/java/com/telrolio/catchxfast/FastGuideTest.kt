/*
 * Tests the mini's first-run guides, on a screen built with guidesSeen = false. Each guide's
 * completion is read from an SPUtils flag named catchx_mini_guide_ plus a key, and putting a flag
 * first skips that guide. find walks the view tree depth-first for a shown view with an id, and
 * shownButton returns the first guide button found, in list order. Tests either tap through a
 * guide until its flag is set, or check what a guide draws or plays.
 */
package com.telrolio.catchxfast

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SPUtils
import com.telrolio.catchxfast.guide.GuideCatchxMini
import com.telrolio.catchxfast.guide.GuideMoveMap
import com.telrolio.testkit.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The mini's first-run guide through the settings, shown once the boat first connects. */
@RunWith(RobolectricTestRunner::class)
class FastGuideTest : FastScreen(guidesSeen = false) {

    // the step's way on: "got it", "next", or the compass button that opens the calibration page
    private val guideButtons = listOf(R.id.tv_guide_got_it, R.id.tv_next, R.id.tv_guide_compass)

    /**
     * Ids are tried in list order, so when several are shown the earlier one wins.
     */
    private fun shownButton(root: View, ids: List<Int>): View? = ids.firstNotNullOfOrNull { find(root, it) }

    /**
     * Pre-order depth-first search returning the first match; isShown needs the view and all its
     * ancestors visible.
     */
    private fun find(root: View, id: Int): View? {
        if (root.id == id && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), id)?.let { return it }
        return null
    }


    @Test
    fun settingsGuideRunsToTheEnd() {
        open()
        var steps = 0
        // Ends when the settings guide is marked done, or after 10 taps so a stuck guide cannot
        // loop forever.
        while (!SPUtils.getInstance().getBoolean("catchx_mini_guide_setting", false) && steps < 10) {
            waitFor("guide step $steps") { shownButton(activity.window.decorView, guideButtons) != null }
            tap(shownButton(activity.window.decorView, guideButtons)!!)
            idle(600)
            steps++
        }
        assertTrue(SPUtils.getInstance().getBoolean("catchx_mini_guide_setting", false))
        // At least 4 taps, so the guide has several steps.
        assertTrue("several steps", steps >= 4)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createPointCoachStaysInSightUntilTappedAway() {
        // Marking the settings and set-home guides seen leaves the create-point coach to appear.
        listOf("setting", "sethome").forEach { SPUtils.getInstance().put("catchx_mini_guide_$it", true) }
        open(drawn = true)
        waitFor("create-point coach") { find(activity.window.decorView, R.id.lottie_compassing) != null }
        val coach = find(activity.window.decorView, R.id.lottie_compassing) as LottieAnimationView
        // Progress 1f means the animation has played to its end.
        waitFor("played once") { coach.progress == 1f }
        val shot = Bitmap.createBitmap(coach.width, coach.height, Bitmap.Config.ARGB_8888)
        coach.draw(Canvas(shot))
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // ushr 24 takes each pixel's alpha; more than 100 non-transparent pixels means the
        // finished coach still draws.
        assertTrue("the played coach still shows", pixels.count { it ushr 24 != 0 } > 100)
        // A tap on the guide root dismisses it and must set the create-point flag.
        tap(find(activity.window.decorView, R.id.cl_guide_root)!!)
        assertTrue(SPUtils.getInstance().getBoolean("catchx_mini_guide_create_point", false))
    }

    @Test
    fun moveMapGuidePlaysItsGesture() {
        SPUtils.getInstance().put("catchx_mini_guide_setting", true)
        open(drawn = true)
        val decor = activity.window.decorView as ViewGroup
        waitFor("set-home highlight") { find(decor, R.id.tv_guide_content) != null }
        // a tap on the highlighted set-home button, through the guide's overlay
        val page = (0 until decor.childCount).map(decor::getChildAt).last { it.javaClass.name.endsWith("GuideLayout") }
        // The button's window position, so the down and up land on its centre through the overlay.
        val at = IntArray(2).also(control.btnSetHome::getLocationInWindow)
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            touch(page, it, at[0] + control.btnSetHome.width / 2f, at[1] + control.btnSetHome.height / 2f, down)
        }
        idle()
        val gesture = (control.flGuideContainer.getChildAt(0) as GuideMoveMap).mBinding.lottie
        waitFor("the drag-the-map gesture plays") { gesture.progress > 0f } // (the host plays a looping animation twice)
        // The gesture's composition must be loaded and hold layers.
        assertTrue(gesture.composition!!.layers.isNotEmpty())
    }
}
