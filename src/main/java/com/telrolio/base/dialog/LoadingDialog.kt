/*
 * Builds a waiting dialog on BaseDialog.Builder. The constructor inflates the layout, makes it the
 * content view, and sets scale animation, no dim and not cancelable. setMessage writes text into
 * the message view and returns the builder for chaining.
 */
package com.telrolio.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.telrolio.base.databinding.BaseDialogLoadingBinding

/**
 * Waiting dialog: a spinner with an optional message below it.
 */
class LoadingDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Inflated against a throwaway FrameLayout without attaching, so the root keeps the layout
         * params from its XML.
         */
        private val mBinding =
                BaseDialogLoadingBinding.inflate(LayoutInflater.from(context),
                        FrameLayout(context),
                        false)

        init {
            setContentView(mBinding.root)
            setAnimStyle(BaseDialog.ANIM_SCALE)
            setBackgroundDimEnabled(false)
            setCancelable(false)
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        /**
         * An empty message hides the text line.
         */
        fun setMessage(text: CharSequence?): Builder {
            mBinding.tvWaitMessage.text = text
            return this
        }
    }
}
