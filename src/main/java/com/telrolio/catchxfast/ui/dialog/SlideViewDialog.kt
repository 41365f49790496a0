/*
 * Asks the user to confirm an action by dragging a SlideToActView, with a separate cancel button.
 * Builder sets the title, slider hint, auto-dismiss and listener before create(), which applies
 * the same fullscreen flags as the point check dialog. On a completed slide the slider is reset
 * and the listener gets the dialog, so with auto-dismiss off the listener decides when to close
 * it.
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
import com.telrolio.catchxfast.databinding.CatchxSlideViewDialogBinding
import com.telrolio.droneBase.widget.SlideToActView

class SlideViewDialog {


    interface OnSlideListener {

        fun onSlideComplete(dialog: BaseDialog)

        /**
         * Has an empty default, so implementers only need onSlideComplete; it takes no dialog
         * because the cancel handler dismisses right after it returns.
         */
        fun onCancel() {}

    }

    class Builder(context: Context) : BaseDialog.Builder<Builder?>(context) {

        private val mBinding: CatchxSlideViewDialogBinding
        private var mSlideListener: OnSlideListener? = null
        /**
         * Defaults to true; set it to false to keep the dialog open after a slide and close it
         * from the listener.
         */
        private var isAutoDismiss = true

        init {
            mBinding = CatchxSlideViewDialogBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )
            setContentView(mBinding.root)
            setCancelable(false)
            mBinding.tvCancel.clickWithTrigger {
                // Here the callback runs before dismiss(), the reverse of the slide path and of
                // the other dialogs in this package.
                mSlideListener?.onCancel()
                dismiss()
            }
            mBinding.slideView.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {

                override fun onSlideComplete(view: SlideToActView) {
                    if(isAutoDismiss) {
                        dismiss()
                    }
                    // Reset without animation so that, if the dialog stays open, the slider is
                    // back at its start and can be dragged again.
                    view.setCompleted(completed = false, withAnimation = false)
                    mSlideListener?.onSlideComplete(dialog)
                }
            }

        }

        override fun create(): BaseDialog {
            val dialog: BaseDialog = super.create()
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // API 28+ also hides the navigation bar; older versions hide only the status bar.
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



        fun setTitle(id: Int): Builder {
            return setTitle(getString(id))
        }

        fun setTitle(title: String): Builder {
            mBinding.tvTitle.text = title
            return this
        }

        fun setSlideHint(id: Int): Builder {
            return setSlideHint(getString(id))
        }

        fun setSlideHint(hint: String): Builder{
            mBinding.slideView.text = hint
            return  this
        }

        fun setIsAutoDismiss(isAuto: Boolean): Builder{
            isAutoDismiss = isAuto
            return this
        }

        fun setSlideListener(slideListener: OnSlideListener): Builder {
            mSlideListener = slideListener
            return this
        }


    }

}
