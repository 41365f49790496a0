/*
 * Draws a pill-shaped track with centered text and a square knob whose left edge sits at position,
 * and turns a drag of that knob to the right end into a one-time completion callback. init reads
 * style attributes into the paints and sizes. onTouchEvent moves position during a drag and, on
 * release, hands it to animateTo, which either runs complete() or returns the knob to 0.
 * isCompleted blocks further touches until setCompleted(false). onDraw derives every shape and the
 * text fade from position and the view height.
 */
package com.telrolio.droneBase.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.telrolio.droneBase.R

/**
 * Slide-to-confirm bar: a rounded track ([outerColor]) with [text] in the middle and a square
 * cursor ([innerColor], slider_icon) on the left. Dragging the cursor to the right end completes
 * the slide and calls [OnSlideCompleteListener.onSlideComplete]; letting go earlier springs the
 * cursor back. [setCompleted] puts it back (or forward) from code.
 */
class SlideToActView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.slideToActViewStyle
) : View(context, attrs, defStyleAttr) {

    interface OnSlideCompleteListener {
        fun onSlideComplete(view: SlideToActView)
    }

    interface OnSlideResetListener {
        fun onSlideReset(view: SlideToActView)
    }

    /**
     * The custom JVM setter name keeps this property's setter from clashing with
     * setOnSlideCompleteListener, which would have the same JVM signature.
     */
    var onSlideCompleteListener: OnSlideCompleteListener? = null
        @JvmName("setOnSlideCompleteListenerValue") set

    var onSlideResetListener: OnSlideResetListener? = null

    /** Called from code as a function as well as a property. */
    fun setOnSlideCompleteListener(listener: OnSlideCompleteListener?) {
        onSlideCompleteListener = listener
    }

    var text: CharSequence = ""
        /**
         * Renamed for the same reason: setText below takes a nullable CharSequence, which has the
         * same JVM signature as the property setter.
         */
        @JvmName("setTextValue") set(value) {
            field = value
            invalidate()
        }

    fun setText(value: CharSequence?) {
        // Null becomes the empty string, so onDraw never gets null text.
        text = value ?: ""
    }

    /**
     * The setter keeps outerPaint in step. The initializer 0 sets only the field, so the paint
     * gets its color when init assigns one.
     */
    var outerColor: Int = 0
        set(value) {
            field = value
            outerPaint.color = value
            invalidate()
        }

    var innerColor: Int = 0
        set(value) {
            field = value
            innerPaint.color = value
            invalidate()
        }

    var textColor: Int = 0
        set(value) {
            field = value
            textPaint.color = value
            invalidate()
        }

    /** When locked the cursor can't be dragged. */
    var isLocked = false

    /**
     * Duration in ms of every animateTo run, including the spring back and setCompleted
     * animations. It is read when each animation starts.
     */
    var animDuration = 300L

    /** True once the cursor reached the end and until [setCompleted] false. */
    var isCompleted = false
        /**
         * Changed only by complete, setCompleted and init.
         */
        private set

    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Center alignment lets onDraw pass the view's midpoint as the text x.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val outerRect = RectF()
    private val innerRect = RectF()

    private var sliderIcon: Drawable? = null
    /**
     * Negative means no radius was given, and onDraw then uses half the height, which gives fully
     * round ends.
     */
    private var borderRadius = -1f
    /**
     * Gap between the track and the knob on every side. The knob is a square whose side is the
     * height minus twice this.
     */
    private var areaMargin = 0f
    /**
     * Used as the wanted height in onMeasure; the width comes from the parent.
     */
    private var desiredHeight = 0

    /** Cursor offset from its start, 0..[maxPosition]. */
    private var position = 0f
    /**
     * Offset of the finger from the knob's left edge at touch down, which keeps the knob from
     * jumping to the finger.
     */
    private var dragStartX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    /**
     * The knob is as wide as the view is tall, so it can travel width minus height: a 600 by 72
     * view gives 528. This is 0 when the view is not wider than it is tall.
     */
    private val maxPosition: Float
        get() = (width - height).toFloat().coerceAtLeast(0f)

    init {
        val density = resources.displayMetrics.density
        // defStyleAttr lets a theme supply values, and any attribute left unset falls back to the
        // defaults below.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlideToActView, defStyleAttr, 0)
        try {
            outerColor = a.getColor(R.styleable.SlideToActView_outer_color, 0xFF0099FF.toInt())
            innerColor = a.getColor(R.styleable.SlideToActView_inner_color, Color.WHITE)
            // Text defaults to the knob color, which has already been read on the line above.
            textColor = a.getColor(R.styleable.SlideToActView_text_color, innerColor)
            text = a.getString(R.styleable.SlideToActView_text) ?: ""
            textPaint.textSize = a.getDimension(
                R.styleable.SlideToActView_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
            )
            // Defaults to 72 dp converted to pixels.
            desiredHeight = a.getDimensionPixelSize(
                R.styleable.SlideToActView_slider_height, (72 * density).toInt()
            )
            borderRadius = a.getDimension(R.styleable.SlideToActView_border_radius, -1f)
            areaMargin = a.getDimension(R.styleable.SlideToActView_area_margin, 8 * density)
            isLocked = a.getBoolean(R.styleable.SlideToActView_slider_locked, false)
            animDuration = a.getInteger(R.styleable.SlideToActView_animation_duration, 300).toLong()
            val iconId = a.getResourceId(R.styleable.SlideToActView_slider_icon, 0)
            if (iconId != 0) {
                // mutate keeps the tint below from changing other users of the same drawable.
                sliderIcon = ContextCompat.getDrawable(context, iconId)?.mutate()
                if (a.hasValue(R.styleable.SlideToActView_slider_icon_color)) {
                    sliderIcon?.setTint(a.getColor(R.styleable.SlideToActView_slider_icon_color, outerColor))
                }
            }
            // Only the flag is set here. onSizeChanged moves the knob to the end once the width is
            // known.
            isCompleted = a.getBoolean(R.styleable.SlideToActView_state_complete, false)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Width always takes the full spec size, even for wrap_content, while height is
        // desiredHeight limited by the spec.
        val h = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // maxPosition depends on width, so a completed knob is put back at the end after a resize.
        // An incomplete knob keeps its offset.
        if (isCompleted) position = maxPosition
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val radius = if (borderRadius < 0) h / 2 else borderRadius
        outerRect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(outerRect, radius, radius, outerPaint)

        // Text fades as the cursor moves over it.
        val progress = if (maxPosition > 0) position / maxPosition else 0f
        // Alpha falls from 255 at the start to 0 at the end; halfway, 255 times 0.5 truncates to
        // 127.
        textPaint.alpha = (255 * (1 - progress)).toInt().coerceIn(0, 255)
        // Moving the baseline by half of ascent plus descent centers the glyphs vertically.
        val textY = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text.toString(), width / 2f, textY, textPaint)

        // The knob square spans position to position plus h, inset by areaMargin on every side.
        innerRect.set(
            position + areaMargin, areaMargin,
            position + h - areaMargin, h - areaMargin
        )
        // The inner radius shrinks by the margin so the knob corners follow the track, and it
        // never goes below 0.
        val innerRadius = (radius - areaMargin).coerceAtLeast(0f)
        canvas.drawRoundRect(innerRect, innerRadius, innerRadius, innerPaint)
        sliderIcon?.let {
            // The icon is inset by a quarter of the knob height on each side, so it fills the
            // middle half.
            val pad = (innerRect.height() / 4).toInt()
            it.setBounds(
                innerRect.left.toInt() + pad, innerRect.top.toInt() + pad,
                innerRect.right.toInt() - pad, innerRect.bottom.toInt() - pad
            )
            it.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the view is disabled, locked or completed, drags are ignored and default handling
        // applies.
        if (!isEnabled || isLocked || isCompleted) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the cursor starts a slide.
                if (event.x >= position && event.x <= position + height) {
                    animator?.cancel()
                    dragging = true
                    dragStartX = event.x - position
                    // Keeps a scrolling parent from taking over the gesture while the knob is
                    // dragged.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
                // Returning false for a touch off the knob means this view gets no further events
                // from that gesture.
                return false
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // The clamp keeps the knob inside the track.
                position = (event.x - dragStartX).coerceIn(0f, maxPosition)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                // Completes only on a real UP at 90% or more of the travel: with maxPosition 528,
                // a position of 475.2 or more counts. CANCEL always springs back.
                if (event.actionMasked == MotionEvent.ACTION_UP && maxPosition > 0 &&
                    position >= maxPosition * 0.9f
                ) {
                    // The listener fires after the snap animation ends, unless another animation
                    // cancels this one first.
                    animateTo(maxPosition) { complete() }
                } else {
                    animateTo(0f, null)
                }
                // Reports the release as a click, so an OnClickListener and accessibility services
                // see it.
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun complete() {
        // Guards against a second callback if complete runs twice.
        if (isCompleted) return
        isCompleted = true
        onSlideCompleteListener?.onSlideComplete(this)
    }

    /**
     * Moves the cursor to the end ([completed] true, without calling the listener) or back to the
     * start ([completed] false).
     */
    fun setCompleted(completed: Boolean, withAnimation: Boolean) {
        animator?.cancel()
        // The flag changes right away, before any animation, and a true value never calls the
        // complete listener.
        isCompleted = completed
        // maxPosition is 0 before layout. A completed state set then is moved to the end by
        // onSizeChanged.
        val target = if (completed) maxPosition else 0f
        if (withAnimation) {
            // The reset listener runs after the animation ends, and a canceled animation skips it.
            animateTo(target) { if (!completed) onSlideResetListener?.onSlideReset(this) }
        } else {
            position = target
            invalidate()
            if (!completed) onSlideResetListener?.onSlideReset(this)
        }
    }

    /** Slides back to the start with an animation. */
    fun resetSlider() = setCompleted(completed = false, withAnimation = true)

    private fun animateTo(target: Float, end: (() -> Unit)?) {
        animator?.cancel()
        // Starts from the current position, so an interrupted animation carries on from where it
        // stopped.
        animator = ValueAnimator.ofFloat(position, target).apply {
            duration = animDuration
            addUpdateListener {
                position = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // Kept per animator. cancel still triggers onAnimationEnd, and this flag stops the
                // end action from running then.
                private var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled) end?.invoke()
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Canceling stops updates to a detached view and skips any pending end action.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
