/*
 * Lets the user choose positions to release, either by completing the slider or, after
 * setConfirmView(), by tapping confirm. checkNest() enables and pre-checks each box from
 * Define.getNestCanCheckNest. getReleaseNest() turns the enabled boxes the user unchecked into
 * positions for NestReleaseCallback.callback. Both cancel views dismiss and call cancel(). Each
 * dismissal also resets the slider, so the next showing starts unslid.
 */
package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithMultiView
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackReleaseHookDialogBinding
import com.telrolio.droneBase.widget.SlideToActView

class ReleaseHookDialog (context: Context): BaseDialog(context) {

    interface NestReleaseCallback {
        fun callback(nestsPos: List<Int>)
        fun cancel()
    }

    private val mBinding = CatchxBlackReleaseHookDialogBinding.inflate(
        LayoutInflater.from(context),
        FrameLayout(context),
        false
    )

    private var mCallback: NestReleaseCallback? = null

    init {
        setContentView(mBinding.root)
        setCancelable(false)
        clickWithMultiView(mBinding.tvCancel, mBinding.tvCancel1) {
            dismiss()
            mCallback?.cancel()
        }
        // Confirm and slide report the list before dismissing, while cancel dismisses first.
        mBinding.tvConfirm.clickWithTrigger {
            mCallback?.callback(getReleaseNest())
            dismiss()
        }
        mBinding.slideView.setOnSlideCompleteListener(object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {

                mCallback?.callback(getReleaseNest())
                dismiss()
            }
        })
        this.checkNest()

        // 状态归零
        addOnDismissListener {
            mBinding.slideView.setCompleted(false, false)
        }

        addOnShowListener {
        }

    }

    fun setCallback(callback: NestReleaseCallback) {
        mCallback = callback
    }

    /**
     * Adds a position for each box that is enabled and unchecked: cast 1 gives 0, cast 2 gives 1,
     * and the hook gives 4, while checkNest reads the hook state from index 2. For example, if all
     * boxes are enabled and the user unchecks cast 2 and the hook, the result is [1, 4].
     */
    private fun getReleaseNest(): List<Int>{
        val nestsPos = mutableListOf<Int>()

        if (mBinding.cbCast1.isEnabled && !mBinding.cbCast1.isChecked) {
            nestsPos.add(0)
        }
        if (mBinding.cbCast2.isEnabled && !mBinding.cbCast2.isChecked) {
            nestsPos.add(1)
        }
        if (mBinding.cbHook.isEnabled && !mBinding.cbHook.isChecked) {
            nestsPos.add(4)
        }
        return nestsPos
    }

    /**
     * Enabled and checked get the same value. Right after this call every enabled box is checked,
     * so getReleaseNest() returns an empty list until the user unchecks one.
     */
    fun checkNest() {
        mBinding.cbCast1.isEnabled = Define.getNestCanCheckNest(0)
        mBinding.cbCast2.isEnabled = Define.getNestCanCheckNest(1)
        mBinding.cbHook.isEnabled = Define.getNestCanCheckNest(2)

        mBinding.cbCast1.isChecked = Define.getNestCanCheckNest(0)
        mBinding.cbCast2.isChecked = Define.getNestCanCheckNest(1)
        mBinding.cbHook.isChecked = Define.getNestCanCheckNest(2)

    }

    /**
     * Replaces the slider and the single cancel view with the divider and the bottom button row,
     * so release then goes through tvConfirm.
     */
    fun setConfirmView() {
        mBinding.viewLine.visibility = View.VISIBLE
        mBinding.llBottomBtn.visibility = View.VISIBLE
        mBinding.slideView.visibility = View.GONE
        mBinding.tvCancel.visibility = View.GONE
    }
}
