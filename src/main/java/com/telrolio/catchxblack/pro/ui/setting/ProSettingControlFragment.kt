/*
 * Binds a drone control settings screen to the values held in DroneParamManager: scan zone, cast
 * time, scan time, safe distance and learner mode. Each seek bar starts at its stored value and
 * updates its label as it moves. Scan zone, cast time and scan time are saved only when the finger
 * lifts, while safe distance is saved on every progress change. Turning learner mode on or off
 * needs a confirmation dialog, and while the mode is on an overlay covers the safe-distance
 * controls. After a safe-distance or mode change, checkHomeDistance compares two positions from
 * the shared view model and may send a new home point over Define.mavlinkTcpSocket.
 */
package com.telrolio.catchxblack.pro.ui.setting

import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ConvertUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSetCatchxControlBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro
import com.telrolio.catchxblack.pro.ui.OnGuideListener
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import org.greenrobot.eventbus.EventBus

class ProSettingControlFragment : BaseBlackFragment<CatchxBlackFragmentSetCatchxControlBinding>() {

    /**
     * activityViewModels scopes this instance to the host activity, so homePosition and
     * mLocationPosition are the same LiveData that other fragments of that activity read and
     * write.
     */
    private val mSharedViewModel:ProSharedViewModel by activityViewModels()

    override fun initCreate() {
        mBinding.tvLearnerModeHint.setText(R.string.pro_setting_learner_mode_introduce)
        mBinding.tvSafeDistanceText.setText(R.string.pro_setting_safe_distance)
        // The "100m" placeholder is replaced further down by the stored safe distance, and the bar
        // only spans 100 to 300.
        mBinding.tvSafeDistance.setText("100m")
        mBinding.sbSafeDistance.setMax(300)
        mBinding.sbSafeDistance.setMin(100)
        // Progress is seeded before the listener is attached, so this call cannot write back to
        // DroneParamManager, and the label is therefore set by hand on the next line.
        mBinding.sbScanZone.setProgress(DroneParamManager.scanDistance)
        mBinding.tvScanZone.text = "${DroneParamManager.scanDistance}m"
        mBinding.sbScanZone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar,
                                           pro: Int,
                                           user: Boolean) {
                mBinding.tvScanZone.text = "${seekBar.progress}m"
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Saving only on release means a drag writes one final value instead of one value
                // per step.
                DroneParamManager.scanDistance = seekBar.progress
            }
        })

        mBinding.sbCastTime.setProgress(DroneParamManager.castTime)
        mBinding.tvCastTime.text = "${DroneParamManager.castTime}s"
        mBinding.sbCastTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar,
                                           pro: Int,
                                           user: Boolean) {
                mBinding.tvCastTime.text = "${seekBar.progress}s"
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                DroneParamManager.castTime = seekBar.progress
            }
        })

        mBinding.sbScanTime.setProgress(DroneParamManager.scanTime)
        mBinding.tvScanTime.text = "${DroneParamManager.scanTime}s"
        mBinding.sbScanTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar,
                                           pro: Int,
                                           user: Boolean) {
                mBinding.tvScanTime.text = "${seekBar.progress}s"
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                DroneParamManager.scanTime = seekBar.progress
            }
        })

        // Overlay swallows clicks while learner mode is on
        mBinding.viewDistance.clickWithTrigger {  }
        // Overlay visibility follows the stored learner mode, so the safe-distance controls start
        // out blocked whenever the mode is already on.
        mBinding.viewDistance.isVisible = DroneParamManager.isLearnMode
        // The safe-distance listener is attached only later, so seeding here neither saves the
        // value nor calls checkHomeDistance.
        mBinding.sbSafeDistance.setProgress(DroneParamManager.safeDistance)
        mBinding.tvSafeDistance.setText("${DroneParamManager.safeDistance}m")
        mBinding.swLearnerMode.isChecked = DroneParamManager.isLearnMode
        mBinding.swLearnerMode.clickWithTrigger {
            // The branches treat isChecked as the state the user is asking for: checked leads to
            // the enable dialog and unchecked to the disable dialog.
            val switchButton = it
            if(switchButton.isChecked){
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_setting_notes)
                    .setWidth(ConvertUtils.dp2px(400f))
                    .setMessage(R.string.pro_setting_Learner_mode_content1)
                    .setCancelable(false)
                    .setConfirm(R.string.dialog_continue)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            mBinding.viewDistance.isVisible = true
                            // The flag is set before setProgress below, so the safe-distance
                            // listener ignores whatever progress change this causes.
                            DroneParamManager.isLearnMode = true
                            mBinding.sbSafeDistance.setProgress(DroneParamManager.safeDistance)
                            mBinding.tvSafeDistance.text = "${DroneParamManager.safeDistance}m"
                            checkHomeDistance()
                        }
                        override fun onCancel(dialog: BaseDialog) {
                            // Flips the switch back: a switch that reads true becomes false, and
                            // the overlay is hidden to match learner mode staying off.
                            mBinding.swLearnerMode.isChecked = !switchButton.isChecked()
                            mBinding.viewDistance.isVisible = false
                        }
                    })
                    .show()
            }else{
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_setting_notes)
                    .setWidth(ConvertUtils.dp2px(400f))
                    .setMessage(R.string.pro_setting_Learner_mode_content2)
                    .setCancelable(false)
                    .setConfirm(R.string.dialog_continue)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            mBinding.viewDistance.isVisible = false
                            // With the flag now false, the safe-distance listener is live again
                            // for the setProgress call that follows.
                            DroneParamManager.isLearnMode = false
                            mBinding.sbSafeDistance.setProgress(DroneParamManager.safeDistance)
                            mBinding.tvSafeDistance.text = "${DroneParamManager.safeDistance}m"
                            checkHomeDistance()
                        }
                        override fun onCancel(dialog: BaseDialog) {
                            // Restores the switch to on and shows the overlay again, because
                            // learner mode stays enabled.
                            mBinding.swLearnerMode.isChecked = !switchButton.isChecked()
                            mBinding.viewDistance.isVisible = true
                        }
                    })
                    .show()
            }

        }

        mBinding.sbSafeDistance.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for code-driven and user changes alike because fromuser is never read. For
            // example, dragging to 250 with learner mode off stores 250, shows "250m" and rechecks
            // the home distance.
            override fun onProgressChanged(seelBar:SeekBar, process:Int, fromuser: Boolean) {
                // Safe distance is only adjustable outside learner mode
                if(!DroneParamManager.isLearnMode){
                    DroneParamManager.safeDistance = process
                    mBinding.tvSafeDistance.setText("${process}m")
                    checkHomeDistance()
                }

            }
            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
    }

    /**
     * Does nothing unless both positions are non-null. If the distance from home to the current
     * location exceeds safeDistance, the current location becomes the new home. For example, a
     * distance of 320 with a safe distance of 300 sends setHome, while 250 sends nothing. Latitude
     * and longitude are narrowed to Float for the call, and the result callback is empty.
     */
    fun checkHomeDistance(){
        if(mSharedViewModel.homePosition.value != null &&
           mSharedViewModel.mLocationPosition.value != null
        ){
            val distance = mSharedViewModel.homePosition.value!!.distanceTo(mSharedViewModel.mLocationPosition.value!!)
            if(distance > DroneParamManager.safeDistance){
                Define.mavlinkTcpSocket.setHome(
                    mSharedViewModel.mLocationPosition.value!!.latitude.toFloat(),
                    mSharedViewModel.mLocationPosition.value!!.longitude.toFloat()){

                }
            }
        }
    }

    fun guideSetting(){
        // Anchors this guide step on the learner-mode container. Its next callback posts
        // "guide_setting_other" on the default EventBus so that a subscriber elsewhere can move
        // the guide on.
        GuideCatchXPro.guideSettingStep2(this, mBinding.clLearnerMode, object : OnGuideListener{
            override fun next() {
                EventBus.getDefault().post(MsgToSend("guide_setting_other"))
            }
        })
    }

    companion object{
        /**
         * JvmStatic lets Java callers use ProSettingControlFragment.newInstance() directly. It
         * passes no arguments, because all state comes from DroneParamManager and the shared view
         * model.
         */
        @JvmStatic
        fun newInstance():ProSettingControlFragment{
            return ProSettingControlFragment()
        }
    }
}
