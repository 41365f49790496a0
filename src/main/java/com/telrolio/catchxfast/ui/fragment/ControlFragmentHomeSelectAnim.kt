/*
 * Builds a looping animation that shifts a view 30 pixels upward and back again, with each leg
 * lasting 700 ms.
 */
package com.telrolio.catchxfast.ui.fragment

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/** home 选择提示的循环位移动画工厂。 */
internal object ControlFragmentHomeSelectAnim : () -> TranslateAnimation {
    override fun invoke(): TranslateAnimation =
        TranslateAnimation(0f, 0f, 0f, -30f).apply {
            duration = 700L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
}
