package com.telrolio.sonarx.ui.setting

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.telrolio.sonarx.base.BaseSonarFragment
import com.telrolio.sonarx.databinding.FragmentSonarxSetDeepBinding
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.sonarx.utils.SonarSpUtil

/**
 * Depth alarm page: the minimum and maximum depth (whole metres) outside which SonarXFragment shows
 * the depth in the alarm colour. The minimum is kept below the maximum; every change is stored in
 * SonarSpUtil and announced with SonarXViewModel.refreshSonarDeepAlarm.
 */
class SonarxSetDeepFragment : BaseSonarFragment<FragmentSonarxSetDeepBinding>(), View.OnTouchListener {
    private val mSonarXViewModel by activityViewModels<SonarXViewModel>()

    companion object {
        @JvmStatic
        fun newInstance() = SonarxSetDeepFragment()
    }

    override fun initCreate() {
        mBinding.root.setOnTouchListener(this)
        mBinding.tvBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        val min = SonarSpUtil.sonarMinDeepAlarm
        val max = SonarSpUtil.sonarMaxDeepAlarm
        // The stored bounds are shown before the listeners are attached.
        mBinding.sbMinimum.progress = min
        mBinding.sbBiggest.progress = max
        mBinding.tvMinimum.text = "${min}m"
        mBinding.tvBiggest.text = "${max}m"

        mBinding.sbMinimum.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // The maximum is pushed up so that it stays at least 1 m deeper.
                if (progress >= mBinding.sbBiggest.progress) {
                    val newMax = (progress + 1).coerceAtMost(mBinding.sbBiggest.max)
                    mBinding.sbBiggest.progress = newMax
                    if (progress >= newMax) {
                        seekBar.progress = newMax - 1
                    }
                }
                save()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        mBinding.sbBiggest.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // The maximum cannot go below 1 m or reach the minimum; the minimum follows it down.
                if (progress < 1) {
                    seekBar.progress = 1
                }
                if (seekBar.progress <= mBinding.sbMinimum.progress) {
                    mBinding.sbMinimum.progress = seekBar.progress - 1
                }
                save()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun save() {
        val min = mBinding.sbMinimum.progress
        val max = mBinding.sbBiggest.progress
        mBinding.tvMinimum.text = "${min}m"
        mBinding.tvBiggest.text = "${max}m"
        SonarSpUtil.sonarMinDeepAlarm = min
        SonarSpUtil.sonarMaxDeepAlarm = max
        mSonarXViewModel.refreshSonarDeepAlarm()
    }

    /**
     * Consumes every touch on the root, so taps do not reach the settings page beneath.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return true
    }
}
