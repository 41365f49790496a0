/*
 * Builds a non-cancelable picker with two entries and a close icon, shown with the iOS animation
 * style. Each entry dismisses the dialog and then passes a fixed code to OnListener.onTaskMode: 1
 * for the first entry and 2 for the second. The close icon dismisses the dialog and calls onClose.
 * setScanTask() only relabels the two entries, and create() keeps the navigation bar hidden.
 */
package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.CatchxBlackDialogTaskModeSelectBinding

class TaskModeSelectDialog {
    interface OnListener {
        // 1: cast mode, 2: free mode
        fun onTaskMode(mode: Int)
        fun onClose()
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = CatchxBlackDialogTaskModeSelectBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context),
            false
        )
        private var mListener: OnListener? = null

        init {
            setContentView(mBinding.root)
            setCancelable(false)
            setAnimStyle(BaseDialog.ANIM_IOS)
            // The code follows the entry's position, not its label. After setScanTask() the multi
            // entry still sends 1 and the region entry sends 2.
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
         * Changes only the text and icons of the two entries. The click handlers set in init stay
         * the same.
         */
        fun setScanTask(): Builder {
            mBinding.tvTask1.setText(R.string.catchx_black_task_multi)
            mBinding.ivTask1.setImageResource(R.drawable.catchx_black_ic_task_multi)
            mBinding.tvTask2.setText(R.string.catchx_black_task_region)
            mBinding.ivTask2.setImageResource(R.drawable.catchx_black_ic_task_region)
            return this
        }

        override fun create(): BaseDialog {
            val dialog = super.create()
            // Starts with the navigation bar hidden. Each time system UI visibility changes, the
            // full immersive flag set is restored, so bars revealed by a swipe are hidden again.
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            dialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return dialog
        }
    }
}
