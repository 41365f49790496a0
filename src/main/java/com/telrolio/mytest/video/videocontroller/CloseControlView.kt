/*
 * Puts a close icon in the top start corner of the player and hides it together with the other
 * controls. It keeps no player reference and ignores play, progress and lock events, so what a tap
 * does depends only on the listener the screen sets on closeView.
 */
package com.telrolio.mytest.video.videocontroller

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * A close button in the top start corner of the player, shown with the other controls; the
 * screen sets what a tap on closeView does.
 */
class CloseControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IControlComponent {

    val closeView: ImageView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        // The 12 dp padding makes the tappable area larger than the drawable; dp2px converts it to
        // pixels for this screen.
        val padding = ConvertUtils.dp2px(12f)
        setPadding(padding, padding, padding, padding)
    }

    init {
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
    }

    override fun attach(controlWrapper: ControlWrapper) {}

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        // Only the inner icon is toggled and the frame stays in place; GONE also drops the icon
        // from layout.
        closeView.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun onPlayStateChanged(playState: Int) {}
    override fun onPlayerStateChanged(playerState: Int) {}
    override fun setProgress(duration: Int, position: Int) {}
    override fun onLockStateChanged(isLocked: Boolean) {}
}
