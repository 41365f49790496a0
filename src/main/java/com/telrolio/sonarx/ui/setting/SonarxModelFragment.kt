package com.telrolio.sonarx.ui.setting

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ConvertUtils
import com.telrolio.sonarx.R
import com.telrolio.sonarx.base.BaseSonarFragment
import com.telrolio.sonarx.databinding.FragmentSonarxSetsModelBinding
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.sonarx.utils.SonarSpUtil

/**
 * Sonar mode page: low frequency (mode 1) or high frequency (mode 2, the default). The choice goes
 * through SonarXViewModel.setSonarMode, which stores it and makes SonarXFragment switch the
 * detector's frequency.
 */
class SonarxModelFragment : BaseSonarFragment<FragmentSonarxSetsModelBinding>(), View.OnTouchListener {
    private val mSonarXViewModel by activityViewModels<SonarXViewModel>()

    companion object {
        @JvmStatic
        fun newInstance() = SonarxModelFragment()
    }

    override fun initCreate() {
        mBinding.root.setOnTouchListener(this)
        mBinding.tvBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The stored mode is shown before the listener is attached, so it is not written back.
        // Any mode other than 1 counts as high frequency.
        val mode = SonarSpUtil.sonarMode
        mBinding.rb1.isChecked = mode == 1
        mBinding.rb2.isChecked = mode != 1
        switchView(mode)
        mBinding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_1 -> {
                    mSonarXViewModel.setSonarMode(1)
                    switchView(1)
                }
                R.id.rb_2 -> {
                    mSonarXViewModel.setSonarMode(2)
                    switchView(2)
                }
            }
        }
    }

    private fun switchView(mode: Int) {
        val rd = ContextCompat.getDrawable(requireContext(), R.drawable.sonar_ic_selected)
        if (mode == 1) {
            setRight(mBinding.rb1, rd)
            setRight(mBinding.rb2, null)
        } else {
            setRight(mBinding.rb1, null)
            setRight(mBinding.rb2, rd)
        }
    }

    private fun setRight(rb: RadioButton, rd: Drawable?) {
        if (rd == null) {
            rb.setCompoundDrawables(null, null, null, null)
        } else {
            rd.setBounds(0, 0, ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f))
            rb.setCompoundDrawables(null, null, rd, null)
        }
    }

    /**
     * Consumes every touch on the root, so taps do not reach the settings page beneath.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return true
    }
}
