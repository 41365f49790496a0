/*
 * This is a failure callback: it shows the localized command-execution-failed toast, using the
 * mission's context to resolve the string.
 */
package com.telrolio.catchxblack.pro.mission

import com.hjq.toast.ToastUtils
import com.telrolio.catchxblack.R

internal class ReleaseCancelToastAction internal constructor(
    private val mission: ProCast2Mission,
) : () -> Unit {
    override fun invoke() {
        ToastUtils.show(mission.mContext.getString(R.string.catchx_command_execution_failed))
    }
}
