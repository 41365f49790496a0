/*
 * Builds a confirmation dialog that the user confirms by dragging a slider, with a cancel text as
 * the other way out. The Builder inflates its layout once and wires both the cancel click and the
 * slide-complete callback in init. create() adds navigation-bar hiding to the dialog that the base
 * builder produces. The setters write straight into the bound views or fields and return the
 * builder for chaining. The callbacks read isAutoDismiss and mSlideListener only when the user
 * acts, so those setters can be called in any order before then.
 */
package com.telrolio.droneBase.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.droneBase.databinding.DroneBaseSlideDialogBinding
import com.telrolio.droneBase.widget.SlideToActView

/**
 * des   滑动确认 弹窗
 */

class SlideDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
         * params resolve without attaching the view anywhere; setContentView then takes the root.
         */
        private val mBinding = DroneBaseSlideDialogBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context),
            false
        )
        private var isAutoDismiss = true
        private var mSlideListener: OnSlideListener? = null

        init {
            setContentView(mBinding.root)
            // The dialog is made non-cancelable, so closing it is left to the cancel text,
            // auto-dismiss or the listener.
            setCancelable(false)

            // The listener is told before the dialog is dismissed.
            mBinding.tvCancel.clickWithTrigger {
                mSlideListener?.onCancel()
                dismiss()
            }

            mBinding.slideView.setOnSlideCompleteListener(object :
                SlideToActView.OnSlideCompleteListener {
                // Dismiss, when enabled, happens before the listener runs. The slider is reset so
                // it can be slid again if the dialog stays open. The listener gets the builder's
                // dialog so it can close it itself when auto-dismiss is off.
                override fun onSlideComplete(slideView: SlideToActView) {
                    if (isAutoDismiss) {
                        dismiss()
                    }
                    slideView.setCompleted(false, false)
                    mSlideListener?.onSlideComplete(dialog)
                }
            })
        }

        override fun create(): BaseDialog {
            val baseDialog = super.create()
            //隐藏虚拟功能键
            baseDialog.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // The navigation bar can be revealed by the user, so on every visibility change the
            // immersive-sticky fullscreen flags are applied again to hide it.
            baseDialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                baseDialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return baseDialog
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

        fun setSlideHint(hint: String): Builder {
            mBinding.slideView.text = hint
            return this
        }

        /**
         * Defaults to true. With false, a completed slide leaves the dialog open.
         */
        fun setIsAutoDismiss(isAuto: Boolean): Builder {
            isAutoDismiss = isAuto
            return this
        }

        fun setSlideListener(slideListener: OnSlideListener): Builder {
            mSlideListener = slideListener
            return this
        }

    }

    /**
     * onCancel has an empty default body, so implementers only have to supply onSlideComplete.
     */
    interface OnSlideListener {

        /**
         * 滑动完毕后确认回调
         *
         * @param dialog            对话框
         */
        fun onSlideComplete(dialog: BaseDialog)

        /**
         * 取消回调
         */
        fun onCancel() {}
    }
}
