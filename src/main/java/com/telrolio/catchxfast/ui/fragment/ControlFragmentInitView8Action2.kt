/*
 * Callback that only checks btnPoint and never unchecks it, so repeated calls leave it checked.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.databinding.FastFragmentControlBinding

/** 将 btnPoint 设为勾选。 */
internal class ControlFragmentInitView8Action2(
    private val fragment: ControlFragment,
) : Function0<Unit> {
    override fun invoke() {
        (fragment.mBinding as FastFragmentControlBinding).btnPoint.setChecked(true)
    }
}
