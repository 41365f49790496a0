/*
 * A LinearLayout callback that does nothing, for places that require a handler.
 */
package com.telrolio.social.ui.map

import android.widget.LinearLayout

/**
 * 空操作的 LinearLayout 回调。
 */
internal object NoOpLinearLayoutHandler : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {}
}
