/*
 * Shows a non-cancelable confirm/cancel prompt and reports which button was pressed through an
 * OnListener. Callers set the message, the confirm label and the listener on Builder in any order
 * before create(), and create() applies fullscreen window flags to the result. Each button calls
 * dismiss() first and only then the listener, passing the dialog, so the callback runs after the
 * dismiss has been requested.
 */
package com.telrolio.catchxfast.ui.dialog

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxfast.databinding.CatchxAddPointCheckDialogBinding

class AddPointCheckDialog {


    /**
     * Receives the dialog for either choice; if no listener is set, either button just dismisses.
     */
    interface OnListener {

        fun onConfirm(dialog: BaseDialog)
        fun onCancel(dialog: BaseDialog)

    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mBinding: CatchxAddPointCheckDialogBinding
        private var mListener: OnListener? = null

        init {
            mBinding = CatchxAddPointCheckDialogBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )
            setContentView(mBinding.root)
            // Back press and outside taps do not close it, so the two buttons are the intended
            // ways out.
            setCancelable(false)
            mBinding.tvConfirm.clickWithTrigger {
                dismiss()
                mListener?.onConfirm(dialog)
            }
            mBinding.tvCancel.clickWithTrigger {
                dismiss()
                mListener?.onCancel(dialog)
            }
        }

        /**
         * Resolves the string resource and delegates to the CharSequence overload; despite the
         * name, the text goes into tvTitle.
         */
        fun setMessage(id: Int): Builder {
            return setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?): Builder {
            mBinding.tvTitle.text = text
            return this
        }

        fun setConfirm(id: Int): Builder {
            return setConfirm(getString(id))
        }

        fun setConfirm(text: CharSequence?): Builder {
            mBinding.tvConfirm.text = text
            return this
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }


        override fun create(): BaseDialog {
            val dialog: BaseDialog = super.create()
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // From API 28 the navigation bar is also hidden and its space used for layout; on
            // older versions only the status bar is hidden and the navigation bar stays visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return dialog
        }
    }



}
