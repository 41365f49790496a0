/*
 * Swaps the button's background between a normal and a selected drawable and dims it while
 * disabled. Each drawable comes from its styled attribute, or from a bundled return-menu icon when
 * the attribute is absent. setState records the choice and calls switchDrawable. Enabling or
 * disabling only changes the alpha of the current background.
 */
package com.telrolio.droneBase.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.telrolio.droneBase.R

class StateButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    private var mNormalDrawable: Drawable? = null
    private var mSelectDrawable: Drawable? = null
    /**
     * 0 shows the normal drawable and 1 the selected one; only setState writes it.
     */
    private var state = 0

    init {
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.StateButton)
        if (ta.getDrawable(R.styleable.StateButton_sbtn_normal_drawable) == null) {
            mNormalDrawable = ContextCompat.getDrawable(
                context, R.drawable.drone_base_ic_menu_return_n
            )
        } else {
            mNormalDrawable = ta.getDrawable(R.styleable.StateButton_sbtn_normal_drawable)
        }
        if (ta.getDrawable(R.styleable.StateButton_sbtn_select_drawable) == null) {
            mSelectDrawable = ContextCompat.getDrawable(
                context, R.drawable.drone_base_ic_menu_return_p
            )
        } else {
            mSelectDrawable = ta.getDrawable(R.styleable.StateButton_sbtn_select_drawable)
        }

        switchDrawable()
        // The TypedArray is recycled after both drawables are read.
        ta.recycle()
    }

    private fun switchDrawable() {
        background = if (state == 0) {
            mNormalDrawable
        } else {
            mSelectDrawable
        }
    }

    fun setState(isSelect: Boolean) {
        state = if (isSelect) {
            1
        } else {
            0
        }
        switchDrawable()
        // Alpha runs from 0 to 255, so a disabled button draws at 100 of 255. It is reapplied here
        // because the newly swapped drawable keeps its own alpha.
        background.alpha = if (isEnabled) 255 else 100
    }

    val isSelect: Boolean
        get() = state == 1

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Posted to the view's message queue rather than applied at once, so the alpha lands on
        // whatever background is set when it runs.
        post(Runnable { background.alpha = if (enabled) 255 else 100 })
    }
}
