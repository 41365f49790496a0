/*
 * Image view that dims itself on each drawable state change, lowering its alpha when pressed or
 * disabled. The chainable setters return the view itself and tune both alpha levels or switch
 * dimming off.
 */
package com.github.lorbelix.image.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var pressedAlpha: Float = 0.4F
    private var unableAlpha: Float = 0.3F
    private var enableState: Boolean = true

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Pressed is checked first, so a pressed disabled view gets 0.4, not 0.3. When dimming is
        // switched off, alpha stays at whatever value it last had.
        if (enableState) alpha = if (isPressed) pressedAlpha else if (!isEnabled) unableAlpha else 1F
    }

    fun enableState(enableState: Boolean): SelectImageView {
        this.enableState = enableState
        return this
    }

    fun pressedAlpha(value: Float): SelectImageView {
        this.pressedAlpha = value
        return this
    }

    fun unableAlpha(value: Float): SelectImageView {
        this.unableAlpha = value
        return this
    }
}
