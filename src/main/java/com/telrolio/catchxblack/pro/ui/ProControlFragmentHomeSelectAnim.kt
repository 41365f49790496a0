/*
 * Builds a new TranslateAnimation that shifts a view 30 pixels up, with no horizontal movement.
 */
package com.telrolio.catchxblack.pro.ui

import android.view.animation.TranslateAnimation

internal object ProControlFragmentHomeSelectAnim : () -> TranslateAnimation {
    override fun invoke() = TranslateAnimation(0f, 0f, 0f, -30f)
}
