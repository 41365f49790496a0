/*
 * Adds swipe-to-reveal menus to RecyclerView rows by scrolling the touched row's own content
 * sideways. onInterceptTouchEvent records the touched row and its menu width on down, then claims
 * the gesture once a horizontal move passes the touch slop. onTouchEvent then scrolls that row
 * and, on release, starts a Scroller animation that computeScroll applies frame by frame to
 * flingView. flingView, menuWidth, isSliding and the VelocityTracker carry the state of the
 * current gesture between these calls.
 */
package com.telrolio.droneBase.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * RecyclerView whose rows slide left to reveal a menu: each row is a horizontal ViewGroup whose
 * last child is the menu (laid out past the right edge). A horizontal drag scrolls the touched
 * row by up to the menu width; on release the row opens or closes, whichever is nearer (a fling
 * decides by direction). Only one row is open at a time; [closeMenu] closes it.
 */
class SlideRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Four times the system minimum, so only a clear fling overrides the half-width rule on
     * release.
     */
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 4
    /**
     * Drives both open and close animations; computeScroll reads its offset each frame.
     */
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null

    /**
     * The row touched last. It stays set after release so that closeMenu and the next down know
     * which row may be open.
     */
    private var flingView: ViewGroup? = null
    private var menuWidth = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var isSliding = false
    private val touchFrame = Rect()

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        obtainVelocity(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a running animation so the row stays where it is and the new touch acts on
                // that offset.
                if (!scroller.isFinished) scroller.abortAnimation()
                downX = x; downY = y; lastX = x
                val touched = findRowAt(x.toInt(), y.toInt())
                // Touching another row closes the open one.
                if (flingView != null && touched != flingView && flingView!!.scrollX != 0) {
                    flingView!!.scrollTo(0, 0)
                }
                flingView = touched
                // Width of the row's last child. It is 0 for a one-child row or an empty spot,
                // which disables sliding for this gesture.
                menuWidth = touched?.takeIf { it.childCount > 1 }
                    ?.getChildAt(touched.childCount - 1)?.width ?: 0
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - downX)
                val dy = abs(y - downY)
                // Needs a move past the slop that is more horizontal than vertical, e.g. dx 30
                // with dy 10. Mostly vertical moves go to normal list scrolling.
                if (menuWidth > 0 && dx > touchSlop && dx > dy) {
                    isSliding = true
                    return true
                }
            }
            // A gesture that ends without being claimed drops its tracker here.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> releaseVelocity()
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val row = flingView
        if (isSliding && row != null && menuWidth > 0) {
            obtainVelocity(e)
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // A finger moving left gives a positive dx, which raises scrollX and reveals
                    // more menu. The clamp keeps scrollX between 0 and menuWidth.
                    val dx = (lastX - e.x).toInt()
                    val target = (row.scrollX + dx).coerceIn(0, menuWidth)
                    row.scrollTo(target, 0)
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val tracker = velocityTracker
                    // Velocity is in pixels per second. A negative xVelocity is a leftward fling,
                    // which opens the row.
                    tracker?.computeCurrentVelocity(1000)
                    val vx = tracker?.xVelocity ?: 0f
                    // Without a fling the nearer end wins: with menuWidth 200, scrollX 100 opens
                    // and 99 closes.
                    val open = when {
                        vx < -minFling -> true
                        vx > minFling -> false
                        else -> row.scrollX >= menuWidth / 2
                    }
                    val end = if (open) menuWidth else 0
                    // Animates from the current offset to the chosen end over 250 ms; invalidate
                    // leads to computeScroll.
                    scroller.startScroll(row.scrollX, 0, end - row.scrollX, 0, 250)
                    invalidate()
                    isSliding = false
                    releaseVelocity()
                }
            }
            // Every event of a slide is consumed, so RecyclerView does not scroll vertically
            // during it.
            return true
        }
        // A tap on an open row just closes it.
        if (e.actionMasked == MotionEvent.ACTION_DOWN && row != null && row.scrollX != 0) {
            // closeMenu animates the row shut, and the event still goes on to RecyclerView below.
            closeMenu()
        }
        return super.onTouchEvent(e)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Moves only the current flingView. Each invalidate asks for another frame until the
            // Scroller finishes.
            flingView?.scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    /** Closes the open row, if any. */
    fun closeMenu() {
        val row = flingView ?: return
        if (row.scrollX != 0) {
            if (!scroller.isFinished) scroller.abortAnimation()
            scroller.startScroll(row.scrollX, 0, -row.scrollX, 0, 250)
            invalidate()
        }
    }

    private fun findRowAt(x: Int, y: Int): ViewGroup? {
        // Searches from the top-most child down and skips children that are not visible. A hit on
        // a child that is not a ViewGroup gives null.
        for (i in childCount - 1 downTo 0) {
            val child: View = getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                child.getHitRect(touchFrame)
                if (touchFrame.contains(x, y)) return child as? ViewGroup
            }
        }
        return null
    }

    private fun obtainVelocity(e: MotionEvent) {
        // Created on the first event of a gesture and recycled when the gesture ends.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(e)
    }

    private fun releaseVelocity() {
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
