/*
 * Draws the home banner's page indicator. init puts the bar sizes and colours into the base class
 * config. onMeasure sizes the view to fit every bar, and onDraw paints the bars left to right with
 * the current page's bar wider. With one page or none, both methods collapse the indicator to
 * nothing.
 */
package com.telrolio.social.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.telrolio.socialbase.ext.getDp
import com.youth.banner.indicator.BaseIndicator

/**
 * Banner indicator of the home screen: one short bar per page, the current page's bar longer and
 * opaque white, the others half-transparent white.
 */
class MyRectangleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    /**
     * One RectF is reused for every bar and frame, so onDraw allocates nothing.
     */
    private val rectF = RectF()

    init {
        config.setNormalWidth(6.getDp())
            .setSelectedWidth(14.getDp())
            .setHeight(3.getDp())
            .setIndicatorSpace(4.getDp())
            .setRadius(2.getDp())
            .setNormalColor(0x80FFFFFF.toInt())
            .setSelectedColor(0xFFFFFFFF.toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        if (count <= 1) {
            // A single page needs no indicator.
            setMeasuredDimension(0, 0)
            return
        }
        // The width is count minus one normal bars, one selected bar, and count minus one gaps.
        // For example, 4 pages give 6dp times 3, plus 14dp, plus 4dp times 3, which is 44dp.
        val width = config.normalWidth * (count - 1) + config.selectedWidth + config.indicatorSpace * (count - 1)
        setMeasuredDimension(width, config.height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <= 1) return
        // left advances by each bar's width plus the gap, ending exactly at the width onMeasure
        // computed plus one trailing gap.
        var left = 0f
        for (i in 0 until count) {
            val selected = i == config.currentPosition
            val width = if (selected) config.selectedWidth else config.normalWidth
            // Every bar shares mPaint, so the colour is set again for each bar before it is drawn.
            mPaint.color = if (selected) config.selectedColor else config.normalColor
            rectF.set(left, 0f, left + width, config.height.toFloat())
            canvas.drawRoundRect(rectF, config.radius.toFloat(), config.radius.toFloat(), mPaint)
            left += width + config.indicatorSpace
        }
    }
}
