/*
 * Shows a horizontal progress dialog with an uploading message and a custom progress drawable.
 * Back or the negative cancel button closes it, and that button only dismisses it. Touching
 * outside the dialog does not close it.
 */
package com.telrolio.catchxblack.ui.dialog

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.telrolio.catchxblack.R

class MissProgressDialog(context: Context) : ProgressDialog(context) {
    init {
        setTitle(null)
        setIcon(null)
        setMessage(context.getString(R.string.catchx_task_uploading))
        setProgressStyle(STYLE_HORIZONTAL)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        val progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.catchx_load_msg_progress)
        setProgressDrawable(progressDrawable)

        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(R.string.catchx_cancel)
        ) { dialog: DialogInterface, which: Int -> dismiss() }
    }
}
