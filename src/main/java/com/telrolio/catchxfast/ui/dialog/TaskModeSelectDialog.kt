/*
 * Lets the user pick one of two task modes, reported to OnListener as the ints 1 or 2, or close
 * without choosing. Every click dismisses before calling the listener, and setCancelable(false)
 * leaves those three views as the ways out. setScanTask only relabels the two options, so the
 * numbers passed to onTaskMode stay tied to llModeCast and llModeFree. create() hides the
 * navigation bar and re-applies immersive flags on visibility changes.
 */
package com.telrolio.catchxfast.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.databinding.MiniDialogTaskModeSelectBinding

class TaskModeSelectDialog {


    interface OnListener {

        /**
         * Receives 1 for llModeCast and 2 for llModeFree, whatever labels those rows currently
         * show.
         */
        fun onTaskMode(mode: Int)
        fun onClose()

    }

    class Builder constructor(context: Context) : BaseDialog.Builder<Builder?>(context) {

        private val mBinding: MiniDialogTaskModeSelectBinding
        private var mListener: OnListener? = null

        init {
            mBinding = MiniDialogTaskModeSelectBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )
            setContentView(mBinding.root)

            setCancelable(false)
            setAnimStyle(BaseDialog.ANIM_IOS)
            // Task mode 1: first option, 2: second option
            mBinding.llModeCast.clickWithTrigger {
                dismiss()
                mListener?.onTaskMode(1)
            }
            mBinding.llModeFree.clickWithTrigger {
                dismiss()
                mListener?.onTaskMode(2)
            }
            mBinding.ivClose.clickWithTrigger {
                dismiss()
                mListener?.onClose()
            }
        }


        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        /**
         * Writes straight to the bound views, changing only the text and icons of both rows; the
         * click handlers and the mode numbers they report stay the same.
         */
        fun setScanTask(): Builder {
            mBinding.tvTask1.setText(R.string.mini_task_multi)
            mBinding.ivTask1.setImageResource(R.drawable.mini_task_multi)
            mBinding.tvTask2.setText(R.string.mini_task_region)
            mBinding.ivTask2.setImageResource(R.drawable.mini_task_scan)
            return this
        }

        override fun create(): BaseDialog {
            val dialog: BaseDialog = super.create()
            // Starts with only hide-navigation; the full immersive set takes over after the first
            // visibility change.
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Re-apply immersive mode whenever the system UI visibility changes
            dialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return dialog
        }
    }

}
