/*
 * Draws a thin vertical bar with a round white thumb, and lets the user drag the thumb to pick one
 * of 13 entries: an "all" entry at the top, then the twelve months going down. A touch in the
 * right 30% of the width moves the thumb, clamped to the bar, and sets mProgress from 100 at the
 * top to nearly 0 at the bottom. getMonth turns that value into an index shared by mMonths and
 * mMonthColors, and the listener receives it when the finger lifts. A month label appears beside
 * the thumb on touch-down and is hidden after five one-second timer ticks with no handled touch.
 */
package com.telrolio.droneBase.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.ext.getSp
import com.telrolio.droneBase.R
import com.telrolio.droneBase.app.BaseDroneApp
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VerticalColorsSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mThumbRadius = resources.getDimension(com.telrolio.base.R.dimen.dp_8)

    private val mThumbColor by lazy {
        Color.WHITE
    }
    private val mDefaultBarColor by lazy {
        Color.parseColor("#0BBFFF")
    }
    private val mDataBarColor by lazy {
        Color.parseColor("#FD9191")
    }

    /**
     * One colour per mMonths entry, in the same order; drawBar spreads them along the bar, so
     * index 0 colours the top band and index 12 the bottom band.
     */
    private val mMonthColors = intArrayOf(
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor,
        mDefaultBarColor
    )

    private val mMonths = arrayOf(
        BaseDroneApp.instance().getString(R.string.dbase_month_all),
        BaseDroneApp.instance().getString(R.string.dbase_month_january),
        BaseDroneApp.instance().getString(R.string.dbase_month_february),
        BaseDroneApp.instance().getString(R.string.dbase_month_march),
        BaseDroneApp.instance().getString(R.string.dbase_month_april),
        BaseDroneApp.instance().getString(R.string.dbase_month_may),
        BaseDroneApp.instance().getString(R.string.dbase_month_june),
        BaseDroneApp.instance().getString(R.string.dbase_month_july),
        BaseDroneApp.instance().getString(R.string.dbase_month_august),
        BaseDroneApp.instance().getString(R.string.dbase_month_september),
        BaseDroneApp.instance().getString(R.string.dbase_month_october),
        BaseDroneApp.instance().getString(R.string.dbase_month_november),
        BaseDroneApp.instance().getString(R.string.dbase_month_december)
    )

    /**
     * Starts at 100, which matches mThumbY starting at the top inset, so getMonth returns 0 until
     * the user drags.
     */
    private var mProgress = 100f
    private var mMonthBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.drone_base_slider_mouth_bar)
    /**
     * Half the label bitmap height, used as the bar's top and bottom inset so the label, centred
     * on the thumb, stays inside the view at either end.
     */
    private val mVerticalPadding = mMonthBitmap.height / 2
    private var maxBarHeight = 0
    private var minBarHeight = 0
    private var mDisposable: Disposable? = null
    private val mPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = getSp(12)
    }

    /**
     * Seconds counted by the timer since the last handled touch; onTouchEvent resets it to 0.
     */
    private var mTime = 0

    private val mThumbPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = mThumbColor
    }
    private val mBarWidth = resources.getDimension(com.telrolio.base.R.dimen.dp_4)
    private var mThumbY = mVerticalPadding.toFloat()
    private var onStateChangeListener: OnStateChangeListener? = null

    /**
     * The timer starts at construction and runs until onDetachedFromWindow disposes it.
     */
    init {
        interval()
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        this.onStateChangeListener = listener
    }

    /**
     * Indices in months that fall in 0..12 get the data colour and all others the default colour;
     * index 0 always gets the data colour when the list is non-empty, so [3, 5] colours bands 0, 3
     * and 5.
     */
    fun setDataMonth(months: List<Int>) {
        Log.d("TAG", "setDataMonth: $months")
        if (months.isEmpty()) {
            resetColor()
        } else {
            mMonthColors.indices.forEach {
                if (months.contains(it)) {
                    mMonthColors[it] = mDataBarColor
                } else {
                    mMonthColors[it] = mDefaultBarColor
                }
            }
            mMonthColors[0] = mDataBarColor
        }
        invalidate()

    }

    private fun resetColor() {
        mMonthColors.forEachIndexed { index, i ->
            mMonthColors[index] = mDefaultBarColor
        }
    }

    /**
     * In AT_MOST mode the view takes dp_110 by dp_200; otherwise it uses the offered size. The
     * thumb bounds come from the final height, so calculationProgress needs a measure pass to have
     * run first.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        var mWidht = widthSize
        if (widthModel == MeasureSpec.AT_MOST) {
            mWidht = resources.getDimension(com.telrolio.base.R.dimen.dp_110).toInt()
        }
        if (heightModel == MeasureSpec.AT_MOST) {
            heightSize = resources.getDimension(com.telrolio.base.R.dimen.dp_200).toInt()
        }
        // For example, a height of 200 px with a 20 px inset lets the thumb move between y 20 and
        // 179.
        minBarHeight = mVerticalPadding
        maxBarHeight = heightSize - minBarHeight
        setMeasuredDimension(mWidht, heightSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        drawBar(canvas)
        drawCircle(canvas)
    }

    private fun drawCircle(canvas: Canvas) {
        // The bar's right edge lies at 85% of the width, and the thumb is centred on the bar's
        // middle line.
        val centerX = measuredWidth * 0.85f
        canvas.drawCircle(
            centerX - mBarWidth / 2,
            mThumbY,
            mThumbRadius,
            mThumbPaint
        )
        // The label's right edge sits one thumb radius left of the thumb centre, and its top sits
        // mVerticalPadding above the thumb, which centres it vertically on the thumb.
        if (isShowText) {
            //设置月份
            canvas.drawBitmap(

                createDrawBitmap(),
                centerX - mBarWidth / 2 - mMonthBitmap.width - mThumbRadius,
                mThumbY - mVerticalPadding,
                null
            )
        }
        canvas.save()
    }

    private fun drawBar(canvas: Canvas) {
        val height = measuredHeight
        val centerX = measuredWidth * 0.85f
        val rect = RectF(
            centerX - mBarWidth,
            mVerticalPadding.toFloat(),
            centerX,
            (height - mVerticalPadding).toFloat()
        )
        //设置 bar 背景
        val mShader = LinearGradient(
            centerX - mBarWidth,
            mVerticalPadding.toFloat(),
            centerX,
            (height - mVerticalPadding).toFloat(),
            mMonthColors,
            null,
            Shader.TileMode.MIRROR
        )
        // With null positions the 13 colours are evenly spaced from the bar's top to its bottom,
        // so each band covers about the same share that getMonth gives each index.
        mPaint.shader = mShader
        //画 bar
        canvas.drawRoundRect(rect, mBarWidth / 2, mBarWidth / 2, mPaint)
        canvas.save()
    }

    /**
     * 根据月份画文字
     */
    private fun createDrawBitmap(): Bitmap {
        val rect = Rect()
        val text = mMonths[getMonth()]
        mTextPaint.getTextBounds(text, 0, text.length, rect)
        val bitmapConfig = mMonthBitmap.config

        mTextPaint.isDither = true
        mTextPaint.isFilterBitmap = true
        // Text is drawn on a mutable copy so the decoded mMonthBitmap stays unchanged; a new copy
        // is made on every draw while the label shows.
        val copy = mMonthBitmap.copy(bitmapConfig, true)
        val canvas = Canvas(copy)
        val bitmapWidth = copy.width
        val bitmapHeight = copy.height
        // Integer division comes before toFloat; a 60x30 bitmap with 24x10 text bounds gives x 18
        // and a baseline y of 20, which centres the text.
        val x = ((bitmapWidth - rect.width()) / 2).toFloat()
        val y = ((bitmapHeight + rect.height()) / 2).toFloat()
        canvas.drawText(text, x, y, mTextPaint)
        return copy
    }


    /**
     * Splits 0..100 into 13 bands about 7.7 wide, top band first; each test is strict, so a
     * boundary value falls into the lower band. For example, 50 first passes the test against 46.1
     * and returns 6, and 7.7 or less returns 12.
     */
    fun getMonth(): Int {
        return when {
            mProgress > 92.3 -> 0
            mProgress > 84.6 -> 1
            mProgress > 76.9 -> 2
            mProgress > 69.2 -> 3
            mProgress > 61.5 -> 4
            mProgress > 53.8 -> 5
            mProgress > 46.1 -> 6
            mProgress > 38.4 -> 7
            mProgress > 30.7 -> 8
            mProgress > 23.0f -> 9
            mProgress > 15.3 -> 10
            mProgress > 7.7 -> 11
            else -> 12
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches right of 70% of the width are consumed. Each one restarts the hide
        // countdown and moves the thumb before the action is checked, and returning true on down
        // keeps the gesture's later events coming to this view.
        if (event.x > measuredWidth * 0.7f) {
            mTime = 0
            calculationProgress(event.y)
            invalidate()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isShowText = true
                }
                MotionEvent.ACTION_MOVE -> {
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    // The listener is told only on release, with the final progress and month
                    // index.
                    onStateChangeListener?.onProgressChange(mProgress, getMonth())
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Clamps the thumb to minBarHeight..maxBarHeight-1 and maps it linearly; with min 20 and max
     * 180, y 100 gives (100-180)/(20-180)*100 = 50.
     */
    private fun calculationProgress(y: Float) {
        mThumbY = y
        if (y > maxBarHeight) {
            mThumbY = (maxBarHeight - 1).toFloat()
        }
        if (y < minBarHeight) {
            mThumbY = minBarHeight.toFloat()
        }
        mProgress = ((mThumbY - maxBarHeight) / (minBarHeight - maxBarHeight)) * 100

        LogUtils.dTag(
            this.javaClass.name,
            "y=$mThumbY",
            "min=$minBarHeight", "max=$maxBarHeight",
            "calculationProgress: $mProgress"
        )
    }

    /**
     * Set on touch-down and cleared by the timer; drawCircle draws the label only while it is
     * true.
     */
    private var isShowText = false

    /**
     * Ticks on the main thread. The label is hidden only on the tick where mTime equals 5 exactly,
     * and mTime keeps rising after that until a touch resets it. Errors and completion are
     * ignored.
     */
    private fun interval() {

        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDetachedFromWindow can stop the timer.
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    mTime++
                    if (mTime == 5) {
                        isShowText = false
                        invalidate()
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * month is the mMonths index from getMonth, where 0 is the "all" entry.
     */
    interface OnStateChangeListener {
        fun onProgressChange(progress: Float, month: Int)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDisposable?.dispose()
    }

    /**
     * Returns the thumb to the top with progress 100 without notifying the listener; the bar
     * colours stay as they are.
     */
    fun resetBar() {
        mProgress = 100f
        mThumbY = mVerticalPadding.toFloat()

        invalidate()
    }
}
