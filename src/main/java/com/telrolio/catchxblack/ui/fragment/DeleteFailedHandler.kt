/*
 * Error callback that ignores the code and message and shows a generic delete-failed toast.
 */
package com.telrolio.catchxblack.ui.fragment

import com.hjq.toast.ToastUtils
import com.telrolio.catchxblack.R

class DeleteFailedHandler(
    private val fragment: CatchXBlackMapFragment,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        ToastUtils.show(fragment.getString(R.string.catchx_point_edit_delete_failed))
    }
}
