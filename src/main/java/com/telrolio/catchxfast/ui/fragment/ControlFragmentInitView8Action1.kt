/*
 * Callback that leaves point editing using only view visibility, the point container fragment and
 * shared state, with no socket traffic.
 */
package com.telrolio.catchxfast.ui.fragment

import android.view.View
import com.telrolio.catchxfast.databinding.FastFragmentControlBinding

/** 隐藏 btnEditPoint，清空点位栈并关闭历史点位显示。 */
internal class ControlFragmentInitView8Action1(
    private val fragment: ControlFragment,
) : Function0<Unit> {
    override fun invoke() {
        (fragment.mBinding as FastFragmentControlBinding).btnEditPoint.setVisibility(View.GONE)
        fragment.mPointManageFragment.clearStack()
        fragment.mShared.setShowHistoryPoint(false)
    }
}
