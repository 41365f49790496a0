/*
 * Lets the user choose temperature unit 0 or 1 from a two-button radio group, and sends only that
 * value to the activity-scoped view model. The stored sonarUnitTemperature from SonarSpUtil picks
 * the initially checked button; any nonzero value selects the second one. switchView mirrors the
 * selection with a 16dp check-mark on the right of the chosen button and clears it from the other.
 * The root view consumes all touches.
 */
package com.telrolio.sonarx.ui.setting

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ConvertUtils
import com.telrolio.sonarx.R
import com.telrolio.sonarx.base.BaseSonarFragment
import com.telrolio.sonarx.databinding.FragmentSonarxUnitTempBinding
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.sonarx.utils.SonarSpUtil

/**
 * Unit Temp 页  合并了 温度和深度到一起
 */
@Deprecated("unit 合并 请参阅：SonarxUnitFragment")
class SonarxUnitTempFragment : BaseSonarFragment<FragmentSonarxUnitTempBinding>(), View.OnTouchListener {
    private val mSonarXViewModel by activityViewModels<SonarXViewModel>()

    companion object {
        @JvmStatic
        fun newInstance() = SonarxUnitTempFragment()
    }

    override fun initCreate() {

        mBinding.root.setOnTouchListener(this)
        mBinding.tvBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Restored before the listener is attached, so entering the page writes no unit back; for
        // example, a stored 2 checks rb2.
        mBinding.rb1.isChecked = SonarSpUtil.sonarUnitTemperature == 0
        mBinding.rb2.isChecked = SonarSpUtil.sonarUnitTemperature != 0
        switchView(SonarSpUtil.sonarUnitTemperature)
        mBinding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
            Log.d("sss", "initCreate: ")
            when (checkedId) {
                R.id.rb_1 -> {
                    mSonarXViewModel.setSonarTempUnit(0)
                    switchView(0)
                }
                R.id.rb_2 -> {
                    mSonarXViewModel.setSonarTempUnit(1)
                    switchView(1)
                }
            }
        }

    }

    private fun switchView(flag: Int) {
        // Loads a new check-mark drawable on each call; flag 0 puts it on rb1, and any other value
        // puts it on rb2.
        val rd = ContextCompat.getDrawable(requireContext(), R.drawable.sonar_ic_selected)
        when (flag) {
            0 -> {
                setRight(mBinding.rb1, rd)
                setRight(mBinding.rb2, null)
            }
            else -> {
                setRight(mBinding.rb1, null)
                setRight(mBinding.rb2, rd)
            }
        }
    }

    private fun setRight(rb: RadioButton, rd: Drawable?) {
        if (rd == null) {
            rb.setCompoundDrawables(null, null, null, null)
        } else {
            // setCompoundDrawables relies on the drawable's bounds, so a 16dp square must be set
            // before attaching it.
            with(rd) {
                setBounds(0, 0, ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f))
            }
            rb.setCompoundDrawables(null, null, rd, null)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Consuming every touch keeps taps from reaching views underneath this page.
        return true
    }
}
