/*
 * Applies the choice from the task mode dialog. Mode 1 shows the multi-mission guide, then sets
 * mission status 2 and plays its sound. Mode 2 sets status 3 and plays its sound without a guide.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.catchxfast.guide.GuideCatchxMini
import com.telrolio.catchxfast.ui.dialog.TaskModeSelectDialog
import com.telrolio.catchxfast.utils.MiniSoundsUtils

/** 任务模式选择结果：模式 1 / 2 分别切换任务状态并播放提示音。 */
internal class ControlFragmentInitView7TaskModeListener(
    private val fragment: ControlFragment,
) : TaskModeSelectDialog.OnListener {

    override fun onTaskMode(mode: Int) {
        // Any mode other than 1 or 2 is ignored, with no status change and no sound.
        when (mode) {
            1 -> {
                GuideCatchxMini.guideMultiMission(fragment.mActivity)
                fragment.mShared.setMissionStatus(2)
                MiniSoundsUtils.playMissionMultiEnter(fragment.requireContext())
            }
            2 -> {
                fragment.mShared.setMissionStatus(3)
                MiniSoundsUtils.playMissionRegionEnter(fragment.requireContext())
            }
        }
    }

    /**
     * Only closing the dialog unchecks btnMissionDetection; onTaskMode leaves the button as it is.
     */
    override fun onClose() {
        (fragment.mBinding as FastFragmentControlBinding)
            .btnMissionDetection.setChecked(false)
    }
}
