/*
 * Builds a non-cancelable dialog with a message, a confirm button and a cancel button, configured
 * through chained setters on the Builder. Each button dismisses the dialog and then reports to the
 * optional OnListener. The click handlers read mListener when they fire, so setListener can be
 * called any time before a tap. create() takes the dialog from the base builder and applies
 * full-screen window flags to it.
 */
package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.databinding.CatchxAddPointCheckDialogBinding

class AddPointCheckDialog {
    interface OnListener {
        fun onConfirm(dialog: BaseDialog)
        fun onCancel(dialog: BaseDialog)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = CatchxAddPointCheckDialogBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context),
            false
        )
        private var mListener: OnListener? = null

        init {
            setContentView(mBinding.root)
            setCancelable(false)
            // The dialog is dismissed before the listener runs. The listener receives the instance
            // from getDialog(), so it can still refer to the dismissed dialog.
            mBinding.tvConfirm.clickWithTrigger {
                dismiss()
                mListener?.onConfirm(getDialog())
            }
            mBinding.tvCancel.clickWithTrigger {
                dismiss()
                mListener?.onCancel(getDialog())
            }
        }

        fun setMessage(id: Int): Builder {
            return setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?): Builder {
            // The message is written into tvTitle. The layout has no separate title field that
            // this builder sets.
            mBinding.tvTitle.setText(text)
            return this
        }

        fun setConfirm(id: Int): Builder {
            return setConfirm(getString(id))
        }

        fun setConfirm(text: CharSequence?): Builder {
            mBinding.tvConfirm.setText(text)
            return this
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        override fun create(): BaseDialog {
            val dialog = super.create()

            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // From API 28 the navigation bar is hidden along with the status bar. Older versions
            // get only the stable-layout and status-bar flags. Both paths use immersive sticky.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }

            return dialog
        }
    }
}
