/*
 * Builds a non-cancelable dialog where the user picks a task mode. Each of the four mode rows
 * dismisses the dialog and then passes an integer code to the listener, and the close icon calls
 * onClose instead. setScanTask changes the labels and icons of the first two rows and shows the
 * two mapping rows. create hides the navigation bar and reapplies a full immersive flag set every
 * time the system UI visibility changes.
 */
package com.telrolio.catchxblack.pro.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.CatchxBlackDialogTaskModeSelectProBinding

class ProTaskModeSelectDialog {

    interface OnListener {
        fun onTaskMode(mode: Int)
        fun onClose()
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Inflated once in init and never replaced, so setScanTask changes the same views the
         * dialog shows.
         */
        private val mBinding: CatchxBlackDialogTaskModeSelectProBinding

        /**
         * Stays null until setListener is called, and until then a click only dismisses the
         * dialog.
         */
        private var mListener: OnListener? = null

        init {
            mBinding = CatchxBlackDialogTaskModeSelectProBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )

            setContentView(mBinding.root)
            setCancelable(false)
            setAnimStyle(BaseDialog.ANIM_IOS)

            // Each row dismisses before calling back: llModeCast sends 1, llModeFree 2,
            // llModeMappingQuick 3 and llModeMappingAcc 4.
            mBinding.llModeCast.clickWithTrigger {
                dismiss()
                mListener?.onTaskMode(1)
            }
            mBinding.llModeFree.clickWithTrigger {
                dismiss()
                mListener?.onTaskMode(2)
            }
            mBinding.llModeMappingQuick.clickWithTrigger {
                dismiss()
                mListener?.onTaskMode(3)
            }
            mBinding.llModeMappingAcc.clickWithTrigger {
                dismiss()
                mListener?.onTaskMode(4)
            }
            mBinding.ivClose.clickWithTrigger {
                dismiss()
                mListener?.onClose()
            }
        }

        /**
         * Returns the builder so calls can be chained, and a later call replaces the earlier
         * listener.
         */
        fun setListener(listener: OnListener) = apply {
            mListener = listener
        }

        /**
         * Nothing here resets these views, so once applied the change stays for this builder.
         */
        fun setScanTask() = apply {
            mBinding.tvTask1.setText(R.string.catchx_black_task_multi)
            mBinding.ivTask1.setImageResource(R.drawable.catchx_black_ic_task_multi)
            mBinding.tvTask2.setText(R.string.catchx_black_task_region)
            mBinding.ivTask2.setImageResource(R.drawable.catchx_black_ic_task_region)
            mBinding.llModeMappingQuick.visibility = View.VISIBLE
            mBinding.llModeMappingAcc.visibility = View.VISIBLE
        }

        override fun create(): BaseDialog {
            val baseDialog = super.create()
            // At first only the navigation bar is hidden, and the full flag set is applied on the
            // first visibility change.
            baseDialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

            // Re-hide the system bars whenever their visibility changes
            baseDialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                // The reported visibility is ignored, and the same full flag set is reapplied
                // every time.
                hideSystemBars(baseDialog, it)
            }
            return baseDialog
        }

        companion object {

            private fun hideSystemBars(baseDialog: BaseDialog, visibility: Int) {
                // Returns without doing anything when the dialog has no window.
                val decorView: View = baseDialog.window?.decorView ?: return
                // IMMERSIVE_STICKY makes bars that are swiped in hide again, and the LAYOUT flags
                // lay out content as if the bars were absent.
                val decorViewSystemUiVisibility: Int = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
                decorView.systemUiVisibility = decorViewSystemUiVisibility
            }
        }
    }
}
