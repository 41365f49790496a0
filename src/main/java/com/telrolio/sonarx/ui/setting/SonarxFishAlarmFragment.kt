/*
 * Lets the user pick one of three fish alarm modes (0, 1 or 2) with a radio group. On creation it
 * reads sonarFishAlarmMode from SonarSpUtil, checks the matching button and draws a selection icon
 * on it. Later user checks go to the activity-scoped view model, and the icon is redrawn.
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
import com.telrolio.sonarx.databinding.FragmentSonarxSetFishAlarmBinding
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.sonarx.utils.SonarSpUtil

class SonarxFishAlarmFragment: BaseSonarFragment<FragmentSonarxSetFishAlarmBinding>(),
    View.OnTouchListener {
    /**
     * Scoped to the host activity, so this instance is shared with the activity and its other
     * fragments.
     */
    private val mSonarXViewModel: SonarXViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): SonarxFishAlarmFragment {
            return SonarxFishAlarmFragment()
        }
    }

    override fun initCreate() {
        mBinding.root.setOnTouchListener(this)

        mBinding.tvBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Runs before the listener below is attached, so restoring the saved mode never calls
        // setSonarFishAlarm; any value outside 0..2 leaves every button unchecked and unmarked.
        when (SonarSpUtil.sonarFishAlarmMode) {
            0 -> {
                mBinding.rb1.isChecked = true
                switchView(0)
            }
            1 -> {
                mBinding.rb2.isChecked = true
                switchView(1)
            }
            2 -> {
                mBinding.rb3.isChecked = true
                switchView(2)
            }
        }

        mBinding.radiogroup.setOnCheckedChangeListener { radioGroup, flag ->
            Log.d("sss", "initCreate: ")
            if (flag == R.id.rb_1) {
                mSonarXViewModel.setSonarFishAlarm(0)
                switchView(0)
            } else if (flag == R.id.rb_2) {
                mSonarXViewModel.setSonarFishAlarm(1)
                switchView(1)

            } else if (flag == R.id.rb_3) {
                mSonarXViewModel.setSonarFishAlarm(2)
                switchView(2)
            }
        }
    }

    private fun switchView(flag: Int) {
        val drawable: Drawable?
        drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.sonar_ic_selected
        )
        // Any flag other than 0 or 1 marks rb3, so exactly one button carries the icon.
        when (flag) {
            0 -> {
                setRight(mBinding.rb1, drawable)
                setRight(mBinding.rb2, null)
                setRight(mBinding.rb3, null)
            }
            1 -> {
                setRight(mBinding.rb1, null)
                setRight(mBinding.rb2, drawable)
                setRight(mBinding.rb3, null)
            }
            else -> {
                setRight(mBinding.rb1, null)
                setRight(mBinding.rb2, null)
                setRight(mBinding.rb3, drawable)
            }
        }
    }

    private fun setRight(rb: RadioButton, drawable: Drawable?) {
        if (drawable == null) {
            rb.setCompoundDrawables(null, null, null, null)
        } else {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // 16dp square; without them the icon would not show.
            drawable.setBounds(0, 0, ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f))
            rb.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Returning true consumes every touch on the root, so taps on empty areas go no further.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
