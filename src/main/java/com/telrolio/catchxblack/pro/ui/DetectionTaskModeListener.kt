/*
 * Reacts to the detection task-mode dialog: each handled mode writes a mission status to the
 * owner's shared state, and modes 1 and 2 then start a guide whose completion listener calls back
 * into the owner. Closing the dialog unchecks the detection mission button.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.databinding.CatchxBlackProFragmentBoatControlBinding
import com.telrolio.catchxblack.pro.dialog.ProTaskModeSelectDialog

class DetectionTaskModeListener(private val owner: ProControlFragment) : ProTaskModeSelectDialog.OnListener {
    override fun onTaskMode(mode: Int) {
        // Mode to status: 1 gives 2, 2 gives 3, 3 gives 5, 4 gives 6; any other mode changes
        // nothing.
        when (mode) {
            1 -> {
                owner.mShared.setMissionStatus(2)
                GuideCatchXPro.guideMultiStep1(
                    owner.mActivity,
                    owner.mBinding,
                    MultiGuideCompletedListener(owner)
                )
            }
            2 -> {
                owner.mShared.setMissionStatus(3)
                GuideCatchXPro.guideRegionStep1(
                    owner.mActivity,
                    owner.mBinding,
                    RegionGuideCompletedListener(owner)
                )
            }
            3 -> {
                owner.mShared.setMissionStatus(5)
            }
            4 -> {
                owner.mShared.setMissionStatus(6)
            }
        }
    }

    override fun onClose() {
        (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).btnMissionDetection.isChecked =
            false
    }
}
