/*
 * Hides the checkbox's check-mark drawable, leaving the background to show it. When disabled, the
 * background is dimmed to alpha 100 of 255 through a posted update.
 */
package com.telrolio.droneBase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class StateCheckButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    init {
        setButtonDrawable(null)
        setClickable(true)
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        post(Runnable { background.alpha = if (enabled) 255 else 100 })
    }
}
