package com.telrolio.sonarx.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A SeekBar turned upright: the minimum is at the bottom and the maximum at the top. Touches set
 * the progress from the finger's height.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var mListener: OnSeekBarChangeListener? = null

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        mListener = l
        super.setOnSeekBarChangeListener(l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The horizontal bar is laid out in the swapped size and drawn rotated.
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(c: Canvas) {
        c.rotate(-90f)
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The thumb position depends on the swapped size, so it is laid out again.
        onSizeChanged(width, height, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mListener?.onStartTrackingTouch(this)
                parent?.requestDisallowInterceptTouchEvent(true)
                updateFromTouch(event)
            }
            MotionEvent.ACTION_MOVE -> updateFromTouch(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                updateFromTouch(event)
                parent?.requestDisallowInterceptTouchEvent(false)
                mListener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    private fun updateFromTouch(event: MotionEvent) {
        val available = height - paddingTop - paddingBottom
        if (available <= 0) return
        val fromBottom = (height - paddingBottom - event.y).coerceIn(0f, available.toFloat())
        val value = (max * fromBottom / available).toInt()
        if (value != progress) {
            // The change is reported to the listener here, marked as coming from the user.
            super.setOnSeekBarChangeListener(null)
            setProgress(value)
            super.setOnSeekBarChangeListener(mListener)
            mListener?.onProgressChanged(this, progress, true)
        }
    }
}
