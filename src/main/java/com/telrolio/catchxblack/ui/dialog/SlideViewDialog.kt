/*
 * Builds a non-cancelable dialog where the user slides a SlideToActView to confirm, with a cancel
 * button as the other exit. When the slide completes, the dialog is dismissed only if
 * isAutoDismiss is true. The slider is then reset so it can be slid again, and after that
 * OnSlideListener is told. create() keeps the window immersive by reapplying the hide flags
 * whenever the system bars change visibility.
 */
package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.databinding.CatchxBlackSlideViewDialogBinding
import com.telrolio.droneBase.widget.SlideToActView

@Deprecated(message = "下沉至 droneBase.SlideDialog")
class SlideViewDialog {
    interface OnSlideListener {
        fun onSlideComplete(dialog: BaseDialog)
        /**
         * Has a no-op default, so listeners only need to implement onSlideComplete.
         */
        fun onCancel() { }
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = CatchxBlackSlideViewDialogBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context),
            false
        )
        private var mSlideListener: OnSlideListener? = null
        /**
         * When false, a completed slide leaves the dialog open, and the listener must dismiss the
         * dialog it receives.
         */
        private var isAutoDismiss = true
        init {
            setContentView(mBinding.root)
            setCancelable(false)
            // Here the listener runs before the dialog is dismissed.
            mBinding.tvCancel.clickWithTrigger {
                mSlideListener?.onCancel()
                dismiss()
            }
            mBinding.slideView.setOnSlideCompleteListener(object :
                SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    if (isAutoDismiss) dismiss()
                    view.setCompleted(false, false)
                    mSlideListener?.let {
                        it.onSlideComplete(getDialog())
                    }
                }
            })
        }

        override fun create(): BaseDialog {
            val dialog = super.create()

            // Only the navigation bar is hidden at first. The listener below applies the full
            // immersive set on every later visibility change.
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            dialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return dialog
        }

        /**
         * These setters return a nullable Builder, so chaining after them needs ?. calls.
         */
        fun setTitle(id: Int): Builder?  = setTitle(getString(id))

        fun setTitle(title: String): Builder?  {
            mBinding.tvTitle.setText(title)
            return this
        }

        fun setSlideHint(id: Int): Builder?  = setSlideHint(getString(id))

        fun setSlideHint(hint: String): Builder?  {
            mBinding.slideView.setText(hint)
            return this
        }

        fun setIsAutoDismiss(isAuto: Boolean): Builder {
            isAutoDismiss = isAuto
            return this
        }

        fun setSlideListener(slideListener: OnSlideListener): Builder? {
            mSlideListener = slideListener
            return this
        }
    }
}
