/*
 * Guide listener whose next and completion callbacks both do nothing.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.guide.OnGuideListener

class TryGuideListener: OnGuideListener {
    override fun next() {
    }

    override fun onCompleted() {
    }
}
