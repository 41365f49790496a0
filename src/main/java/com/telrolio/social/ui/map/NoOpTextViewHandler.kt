/*
 * A TextView callback that does nothing, for places that require a handler.
 */
package com.telrolio.social.ui.map

import android.widget.TextView

/**
 * 空操作的 TextView 回调。
 */
internal object NoOpTextViewHandler : (TextView) -> Unit {
    override fun invoke(it: TextView) {}
}
