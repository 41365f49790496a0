/*
 * Handles the answer to a set-home confirmation dialog. Confirming with distance true only shows a
 * beyond-distance toast and leaves selection state untouched; otherwise it sends the home command
 * and then tears down selection just as cancelling does: work state back to WORK_READLY, selection
 * animation cancelled, target and home markers hidden, home mode off and home position shown.
 */
package com.telrolio.catchxblack.pro.ui

import android.view.View
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.enumState.WORKSTAT
import com.telrolio.catchxblack.databinding.CatchxBlackProFragmentBoatControlBinding

class SetHomeListener(private val distance: Boolean, private val owner: ProControlFragment) :
    MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        // The flag is fixed at construction, so one listener instance always takes the same
        // branch.
        if (distance) {
            owner.toast(owner.getString(R.string.catchx_task_beyond_distance))
        } else {
            owner.sendHomeCommand()

            Define.getIns().workstat = WORKSTAT.WORK_READLY

            owner.mHomeSelectAnim.cancel()
            (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivMappointtarget.visibility =
                View.INVISIBLE

            (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivHomeMarker.clearAnimation()
            (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivHomeMarker.invalidate()
            (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivHomeMarker.visibility =
                View.INVISIBLE

            // Leaving home mode and showing the home position ends selection in the shared state.
            owner.mShared.setHomeMode(false)
            owner.mShared.setShowHomePosition(true)
        }
    }

    override fun onCancel(dialog: BaseDialog) {
        // Cancel skips the home command but resets the same state as a confirmed set.
        Define.getIns().workstat = WORKSTAT.WORK_READLY

        owner.mHomeSelectAnim.cancel()
        (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivMappointtarget.visibility =
            View.INVISIBLE

        (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivHomeMarker.clearAnimation()
        (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivHomeMarker.invalidate()
        (owner.mBinding as CatchxBlackProFragmentBoatControlBinding).ivHomeMarker.visibility =
            View.INVISIBLE

        owner.mShared.setHomeMode(false)
        owner.mShared.setShowHomePosition(true)
    }
}
