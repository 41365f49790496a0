package com.telrolio.socialbase.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.telrolio.socialbase.R

/**
 * "Send code again" button of the verification screens. [start] disables it and counts down
 * [totalSeconds] once a second ("59s", "58s" ...) in color_countdown; at zero it shows
 * sbase_get_code_again in color_normal and can be tapped again.
 */
class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Runnable {

    /** Length of one countdown in seconds. */
    var totalSeconds = 60

    private var mRemaining = 0
    private val mCountdownColor: Int
    private val mNormalColor: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView)
        mNormalColor = a.getColor(R.styleable.CountdownView_color_normal, currentTextColor)
        mCountdownColor = a.getColor(R.styleable.CountdownView_color_countdown, mNormalColor)
        a.recycle()
    }

    /**
     * Starts (or restarts) the countdown.
     */
    fun start() {
        removeCallbacks(this)
        mRemaining = totalSeconds
        isEnabled = false
        setTextColor(mCountdownColor)
        run()
    }

    /**
     * Stops the countdown and makes the button usable again.
     */
    fun stop() {
        removeCallbacks(this)
        mRemaining = 0
        isEnabled = true
        setTextColor(mNormalColor)
        setText(R.string.sbase_get_code_again)
    }

    override fun run() {
        if (mRemaining <= 0) {
            stop()
            return
        }
        text = "${mRemaining}s"
        mRemaining--
        postDelayed(this, 1000)
    }

    override fun onDetachedFromWindow() {
        // No ticks after the screen is gone.
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }
}
