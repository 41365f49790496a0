/*
 * Shows a hint with a close icon and a got-it button, dismisses on either, and tells an optional
 * OnListener whether the user confirmed or cancelled.
 */
package com.telrolio.catchxfast.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithMultiView
import com.telrolio.catchxfast.databinding.MiniRegioneHintDialogBinding

class RegionHintDialog {


    interface OnListener {

        fun onConfirm(dialog: BaseDialog)
        fun onCancel(dialog: BaseDialog)

    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mBinding: MiniRegioneHintDialogBinding
        private var mListener: OnListener? = null

        init {
            mBinding = MiniRegioneHintDialogBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )
            setContentView(mBinding.root)

            // The close icon and the got-it button both dismiss; then got-it confirms and the close
            // icon cancels.
            clickWithMultiView(mBinding.ivClose, mBinding.tvGotIt) {
                dismiss()
                // Any clicked view other than tvGotIt counts as a cancel; the listener is handed
                // the dialog from getDialog() after dismiss() has been called.
                if (it == mBinding.tvGotIt) mListener?.onConfirm(getDialog()) else mListener?.onCancel(getDialog())
            }

        }

        /**
         * Replaces any earlier listener; with none set, both views still dismiss.
         */
        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }




    }



}
