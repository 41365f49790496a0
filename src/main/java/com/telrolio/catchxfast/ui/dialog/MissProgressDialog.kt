/*
 * Horizontal progress dialog with an uploading message and a custom progress drawable; back press
 * cancels it, outside taps do not, and its Cancel button only dismisses without notifying anyone.
 */
package com.telrolio.catchxfast.ui.dialog

import android.app.ProgressDialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.telrolio.catchxfast.R

class MissProgressDialog(context: Context) : ProgressDialog(context) {


    init {
        //标题为空
        setTitle(null)
        //icon为空
        setIcon(null)
        setMessage(context.getString(R.string.catchx_task_uploading))
        setProgressStyle(STYLE_HORIZONTAL)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.catchx_load_msg_progress))
        setButton(BUTTON_NEGATIVE, context.getString(R.string.catchx_cancel)) { _, _ -> dismiss() }
    }
}
