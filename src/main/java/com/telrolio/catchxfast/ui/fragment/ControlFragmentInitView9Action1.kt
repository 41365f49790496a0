/*
 * Publishes a type-2 point event carrying a new, empty PointEntity through the point view model,
 * then clears the point container's stack.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ui.fragment.PointEvent

/** 发送类型 2 的点位事件，清空点位栈并同步 openEditPoint。 */
internal class ControlFragmentInitView9Action1(
    private val fragment: ControlFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.mPointViewModel.pointEvent(PointEvent(PointEntity(), 2))
        fragment.mPointManageFragment.clearStack()
        // The shared openEditPoint flag copies btnEditPoint's checked state at call time, not a
        // fixed value.
        fragment.mShared.setOpenEditPoint(
            (fragment.mBinding as FastFragmentControlBinding).btnEditPoint.isChecked(),
        )
    }
}
