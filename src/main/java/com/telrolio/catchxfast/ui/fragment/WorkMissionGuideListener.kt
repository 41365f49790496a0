/*
 * Guide listener whose next callback is empty, so advancing triggers nothing here.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.guide.OnGuideListener

class WorkMissionGuideListener: OnGuideListener {
    override fun next() {
    }
}
