package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSlideBinding
import com.telrolio.catchxblack.widget.SlideToUnlock
import com.telrolio.droneBase.widget.SlideToActView

/**
 * Slide-to-start confirmation shown before a mission is uploaded. The texts are kept until the view
 * exists, so setTaskItems may be called before show. Sliding to the end calls onSlideComplete;
 * the cancel text calls onCancel and closes the dialog.
 */
class RunCatchxDlg : DialogFragment() {

    private var mBinding: CatchxBlackFragmentSlideBinding? = null
    private var mSlideToUnlock: SlideToUnlock? = null
    private var mTitle: String = ""
    private var mHint: String = ""
    private var mCancelable = true

    fun setSlideToUnlock(slideToUnlock: SlideToUnlock) {
        mSlideToUnlock = slideToUnlock
    }

    /**
     * cancelable decides whether back or an outside touch closes the dialog. type is the kind of
     * confirmation (6 = start mission) and only keeps the caller's form; the text says what runs.
     */
    fun setTaskItems(context: Context, cancelable: Boolean, type: Int, title: String, hint: String) {
        mCancelable = cancelable
        mTitle = title
        mHint = hint
        mBinding?.let { bindTexts(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CatchxBlackFragmentSlideBinding.inflate(inflater, container, false)
        mBinding = binding
        isCancelable = mCancelable
        bindTexts(binding)
        binding.slideView.setOnSlideCompleteListener(object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                // The slider is put back so a reused dialog starts from the beginning.
                view.setCompleted(false, false)
                mSlideToUnlock?.onSlideComplete()
            }
        })
        binding.tvCancel.setOnClickListener {
            mSlideToUnlock?.onCancel()
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun bindTexts(binding: CatchxBlackFragmentSlideBinding) {
        binding.tvContent.text = mTitle
        binding.slideView.text = mHint
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
