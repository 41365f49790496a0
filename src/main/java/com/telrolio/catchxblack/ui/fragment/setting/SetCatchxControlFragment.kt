/*
 * Binds the scan-zone, cast-time, scan-time and safe-distance seek bars and the learner-mode
 * switch to values persisted through SPCatchXBlackManager. Each bar starts from its stored value,
 * and a listener keeps its text label in step. The first three bars save on release, while the
 * safe distance saves on every change but only outside learner mode. Toggling learner mode asks
 * for confirmation, then stores the mode and shows or hides an overlay that blocks the
 * safe-distance bar. guideSetting starts the device-specific guide step for the learner-mode row.
 */
package com.telrolio.catchxblack.ui.fragment.setting

import android.widget.SeekBar

import androidx.core.view.isVisible

import com.blankj.utilcode.util.ConvertUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.widget.SwitchButton
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSetCatchxControlBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.guide.GuideCatchXBlack
import com.telrolio.catchxblack.guide.OnGuideListener
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro

import org.greenrobot.eventbus.EventBus

class SetCatchxControlFragment : BaseBlackFragment<CatchxBlackFragmentSetCatchxControlBinding>() {

    /**
     * Plain factory; the fragment takes no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): SetCatchxControlFragment {
            return SetCatchxControlFragment()
        }
    }

    override fun initCreate() {
        // The bar position equals the stored scan distance in metres, so progress 30 reads 30m.
        mBinding.sbScanZone.progress =
            SPCatchXBlackManager.getInstance().getCatchXBlackScanDistance()
        mBinding.tvScanZone.text =
            "${SPCatchXBlackManager.getInstance().getCatchXBlackScanDistance()}m"
        mBinding.sbScanZone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, pro: Int, user: Boolean) {
                mBinding.tvScanZone.text = "${seekBar.progress}m"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The value is persisted only when the drag ends; onProgressChanged just updates the
            // label.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SPCatchXBlackManager.getInstance()
                    .setCatchXBlackScanDistance(seekBar.progress)
            }
        })

        // Cast time uses the same pattern, with progress counted in seconds.
        mBinding.sbCastTime.progress = SPCatchXBlackManager.getInstance().getCastTime()
        mBinding.tvCastTime.text = "${SPCatchXBlackManager.getInstance().getCastTime()}s"
        mBinding.sbCastTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, pro: Int, user: Boolean) {
                mBinding.tvCastTime.text = "${seekBar.progress}s"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SPCatchXBlackManager.getInstance().setCastTime(seekBar.progress)
            }
        })
        // Scan time follows the same read, relabel and save-on-release pattern.
        mBinding.sbScanTime.progress = SPCatchXBlackManager.getInstance().getScanTime()
        mBinding.tvScanTime.text = "${SPCatchXBlackManager.getInstance().getScanTime()}s"
        mBinding.sbScanTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, pro: Int, user: Boolean) {
                mBinding.tvScanTime.text = "${seekBar.progress}s"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SPCatchXBlackManager.getInstance().setScanTime(seekBar.progress)
            }
        })
        // Consumes clicks on the overlay so the safe-distance bar can't be touched in learner mode
        mBinding.viewDistance.clickWithTrigger {

        }
        // The overlay is shown exactly when learner mode is stored as on.
        mBinding.viewDistance.isVisible =
            SPCatchXBlackManager.getInstance().getLearnerMode()

        // This is set before the listener below is attached, so the initial value is not written
        // back to storage.
        mBinding.sbSafeDistance.progress = SPCatchXBlackManager.getInstance().getSafeDistance()
        mBinding.tvSafeDistance.text =
            "${SPCatchXBlackManager.getInstance().getSafeDistance()}m"
        mBinding.swLearnerMode.setChecked(SPCatchXBlackManager.getInstance().getLearnerMode())
        // The branch reads the switch after the tap: checked means the user is turning learner
        // mode on, unchecked means off. Nothing is stored until the dialog is confirmed, and
        // because the dialog cannot be cancelled by touching outside it, the user must pick a
        // button.
        mBinding.swLearnerMode.clickWithTrigger {
            val switchButton = it as SwitchButton
            if (switchButton.isChecked) {
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_setting_notes)
                    .setWidth((ConvertUtils.dp2px(400f)))
                    .setMessage(R.string.catchx_black_setting_Learner_mode_content1)
                    .setCancelable(false)
                    .setConfirm(R.string.dialog_continue)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            mBinding.viewDistance.isVisible = true
                            SPCatchXBlackManager.getInstance().setLearnerMode(true)
                            // Reloads the bar and label from storage after the new mode is saved.
                            // Any progress change this causes reaches the safe-distance listener,
                            // which ignores it because learner mode is now on.
                            mBinding.sbSafeDistance.progress =
                                SPCatchXBlackManager.getInstance().getSafeDistance()
                            mBinding.tvSafeDistance.text =
                                "${SPCatchXBlackManager.getInstance().getSafeDistance()}m"
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                            // Cancelling flips the switch back to its state before the tap and
                            // hides the overlay again, leaving the stored mode untouched.
                            mBinding.swLearnerMode.setChecked(!switchButton.isChecked)
                            mBinding.viewDistance.isVisible = false
                        }

                    }).show()
            } else {
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_setting_notes)
                    .setWidth((ConvertUtils.dp2px(400f)))
                    .setMessage(R.string.catchx_black_setting_Learner_mode_content2)
                    .setCancelable(false)
                    .setConfirm(R.string.dialog_continue)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            mBinding.viewDistance.isVisible = false
                            SPCatchXBlackManager.getInstance().setLearnerMode(false)
                            // With learner mode now off, any progress change this causes passes
                            // the listener's check and is saved again.
                            mBinding.sbSafeDistance.progress =
                                SPCatchXBlackManager.getInstance().getSafeDistance()
                            mBinding.tvSafeDistance.text =
                                "${SPCatchXBlackManager.getInstance().getSafeDistance()}m"
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                            mBinding.swLearnerMode.setChecked(!switchButton.isChecked)
                            // Cancelling restores the checked switch and keeps the overlay shown.
                            mBinding.viewDistance.isVisible = true
                        }

                    }).show()
            }
        }

        mBinding.sbSafeDistance.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seelBar: SeekBar,
                process: Int,
                fromuser: Boolean
            ) {
                // This runs on every change, whether from the user or from code. In learner mode
                // the value is neither saved nor shown, so the stored distance is kept.
                if (!SPCatchXBlackManager.getInstance().getLearnerMode()) {
                    SPCatchXBlackManager.getInstance().setSafeDistance(process)
                    mBinding.tvSafeDistance.text = "${process}m"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * Selects the guide by DroneParamManager.mWorkDevice: "catchx_black" uses GuideCatchXBlack and
     * any other value uses GuideCatchXPro, each highlighting clLearnerMode. Moving on from either
     * guide posts MsgToSend("guide_setting_other") on the default EventBus, and skipping the first
     * one does nothing.
     */
    fun guideSetting() {
        if (DroneParamManager.mWorkDevice == "catchx_black") {
            GuideCatchXBlack.guideSettingStep2(
                this,
                mBinding.clLearnerMode,
                object : OnGuideListener {
                    override fun next() {
                        EventBus.getDefault()
                            .post(MsgToSend("guide_setting_other"))
                    }

                    override fun skip() {

                    }
                })
        } else {
            GuideCatchXPro.guideSettingStep2(
                this,
                mBinding.clLearnerMode,
                object : com.telrolio.catchxblack.pro.ui.OnGuideListener {
                    override fun next() {
                        EventBus.getDefault()
                            .post(MsgToSend("guide_setting_other"))
                    }
                })
        }


    }
}
