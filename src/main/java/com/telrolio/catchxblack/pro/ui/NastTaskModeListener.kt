/*
 * Handles the nest task-mode dialog: mode 1 sets mission status 1 and starts the cast guide, whose
 * completion listener reports back to the owner, while every other mode sets status 4. Closing the
 * dialog unchecks btnMissionNast.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.databinding.CatchxBlackProFragmentBoatControlBinding
import com.telrolio.catchxblack.pro.dialog.ProTaskModeSelectDialog

class NastTaskModeListener(private val owner: ProControlFragment) : ProTaskModeSelectDialog.OnListener {
    override fun onTaskMode(mode: Int) {
        when (mode) {
            1 -> {
                owner.mShared.setMissionStatus(1)
                GuideCatchXPro.guideCastStep1(
                    owner.mActivity,
                    owner.mBinding,
                    CastGuideCompletedListener(owner)
                )
            }
            else -> {
                owner.mShared.setMissionStatus(4)
            }
        }
    }

    override fun onClose() {
        (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).btnMissionNast.isChecked =
            false
    }
}
