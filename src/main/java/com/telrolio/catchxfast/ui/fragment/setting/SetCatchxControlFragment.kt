/*
 * Settings screen for learner mode, the safe-distance fence and distance, the boatAnchor switch,
 * scan zone and scan time, and voice choice. initCreate reads each value from DroneParamManager,
 * and user actions write it back. The boatAnchor switch is sent over Define.mavlinkTcpSocket and
 * only saved once the send completes. Remote system data updates the switch through a
 * MavlinkMessageListener and EventBus registration, both set up in initCreate and torn down in
 * onDestroyView. Learner-mode and safe-distance changes end in checkHomeDistance, which may move
 * the home point to the SharedViewModel circle position.
 */
package com.telrolio.catchxfast.ui.fragment.setting

import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ConvertUtils
import com.hjq.toast.ToastUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.base.BaseFastFragment
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.catchxfast.databinding.FastFragmentSetCatchxControlBinding
import com.telrolio.catchxfast.domain.bean.MsgToSend
import com.telrolio.catchxfast.event.MessageDataEvent
import com.telrolio.catchxfast.guide.GuideCatchxMini
import com.telrolio.catchxfast.guide.OnGuideListener
import com.telrolio.catchxfast.ui.handler.MavlinkMessageListener
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.catchxfast.utils.MapUtils
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.dialog.SwitchVoicesDialog
import com.ruffian.library.widget.RTextView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetCatchxControlFragment : BaseFastFragment<FastFragmentSetCatchxControlBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): SetCatchxControlFragment {
            return SetCatchxControlFragment()
        }
    }

    private val mSharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Built at construction so the first initCreate can register it. onDestroyView sets it to
     * null, and the elvis expression when registering creates a fresh one for the next view.
     */
    private var mavlinkMessageListener: MavlinkMessageListener? = newMavlinkMessageListener()

    private fun newMavlinkMessageListener(): MavlinkMessageListener = object : MavlinkMessageListener {
        // Copies boatAnchor from Define's uavCatchx into DroneParamManager.isElectricityLoiter
        // before refreshing the switch, so the screen follows the state reported by the remote
        // system, not the last local tap.
        override fun handlerRemoteSysData() {
            super.handlerRemoteSysData()
            val electricity = Define.getIns().uavCatchx.boatAnchor
            DroneParamManager.isElectricityLoiter = electricity
            showBoatAnchor()
        }
    }

    override fun initCreate() {
        // Must be paired with the unregister in onDestroyView; greenrobot EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this)
        // Swallows clicks while the overlay covers the safe distance controls
        mBinding.viewDistance.clickWithTrigger { }
        // The overlay covers the safe distance controls only in learn mode, so the seek bar can be
        // dragged only when learn mode is off.
        mBinding.viewDistance.visibility = if (DroneParamManager.isLearnMode) View.VISIBLE else View.GONE
        mBinding.sbSafeDistance1.setProgress(DroneParamManager.safeDistance.toFloat())
        mBinding.tvSafeDistance.text = "${DroneParamManager.safeDistance}m"
        mBinding.swLearnerMode.isChecked = DroneParamManager.isLearnMode
        // The branch is chosen by the switch's isChecked state when the click is handled. Each
        // dialog can only be confirmed or cancelled. Cancel sets the switch to the opposite of
        // that state and puts the overlay back to match it. For example, tapping from off to on
        // and cancelling leaves the switch off and the overlay hidden.
        mBinding.swLearnerMode.clickWithTrigger {
            if (it.isChecked) {
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_setting_notes)
                    .setWidth(ConvertUtils.dp2px(400f))
                    .setMessage(R.string.mini_setting_Learner_mode_content1)
                    .setCancelable(false)
                    .setConfirm(R.string.dialog_continue)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            // 点击打开
                            mBinding.viewDistance.visibility = View.VISIBLE
                            // 开启学习模式
                            DroneParamManager.isLearnMode = true
                            // The label and seek bar are reset to the stored safeDistance, because
                            // drags made in learn mode are never written back.
                            mBinding.sbSafeDistance1.setProgress(DroneParamManager.safeDistance.toFloat())
                            mBinding.tvSafeDistance.text = "${DroneParamManager.safeDistance}m"

                            // After the mode changes, the home point is checked again against the
                            // current safeDistance.
                            checkHomeDistance()
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                            mBinding.swLearnerMode.isChecked = !it.isChecked
                            mBinding.viewDistance.visibility = View.GONE
                        }
                    })
                    .show()
            } else {
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_setting_notes)
                    .setWidth(ConvertUtils.dp2px(400f))
                    .setMessage(R.string.mini_setting_Learner_mode_content2)
                    .setCancelable(false)
                    .setConfirm(R.string.dialog_continue)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            mBinding.viewDistance.visibility = View.GONE
                            // Learn mode is turned off only on confirm; until then
                            // DroneParamManager keeps its previous value.
                            DroneParamManager.isLearnMode = false
                            mBinding.sbSafeDistance1.setProgress(DroneParamManager.safeDistance.toFloat())
                            mBinding.tvSafeDistance.text = "${DroneParamManager.safeDistance}m"

                            checkHomeDistance()
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                            mBinding.swLearnerMode.isChecked = !it.isChecked
                            mBinding.viewDistance.visibility = View.VISIBLE
                        }
                    })
                    .show()
            }
        }

        mBinding.swElectricity.clickWithTrigger {
            // Sends the switch's new state. The local model and DroneParamManager change only in
            // onCompleted, so a failed send leaves them untouched.
            Define.mavlinkTcpSocket.sendBoatAnchor(it.isChecked, object : SendMavlinkListener {
                override fun onCompleted() {
                    Define.getIns().uavCatchx.boatAnchor = it.isChecked
                    DroneParamManager.isElectricityLoiter = mBinding.swElectricity.isChecked()
                    mBinding.tvElectricityHint.text =
                        getString(if (DroneParamManager.isElectricityLoiter) R.string.mini_electricity_hint_on else R.string.mini_electricity_hint_off)
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    // Undoes the tap visually, so the switch again matches the unchanged
                    // DroneParamManager value.
                    mBinding.swElectricity.isChecked = !mBinding.swElectricity.isChecked
                }
            })
        }

        // Sets the switch and hint from the stored value before any remote data arrives.
        showBoatAnchor()

        // 安全距离模式
        if (DroneParamManager.safeDistanceMode == 0) {
            switchFence(mBinding.tvFenceLocation, mBinding.tvFenceHomepoint)
        } else {
            switchFence(mBinding.tvFenceHomepoint, mBinding.tvFenceLocation)
        }
        mBinding.tvFenceLocation.clickWithTrigger {
            switchFence(mBinding.tvFenceLocation, mBinding.tvFenceHomepoint)
            DroneParamManager.safeDistanceMode = 0
            // The same MessageDataEvent(2) is also posted by checkHomeDistance, so fence mode
            // changes and home checks reach the same subscribers.
            EventBus.getDefault().post(MessageDataEvent(2))
        }
        mBinding.tvFenceHomepoint.clickWithTrigger {
            switchFence(mBinding.tvFenceHomepoint, mBinding.tvFenceLocation)
            DroneParamManager.safeDistanceMode = 1
            EventBus.getDefault().post(MessageDataEvent(2))
        }

        // 安全距离
        mBinding.sbSafeDistance1.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            // Acts only on release. Outside learn mode, the released progress becomes
            // safeDistance. In learn mode the stored value and label stay as they were; for
            // example, safeDistance 50 stays "50m". checkHomeDistance runs in both cases.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.d("seekbar", "onStopTrackingTouch: ${seekBar.progress}")
                if (!DroneParamManager.isLearnMode) {
                    DroneParamManager.safeDistance = seekBar.progress
                    mBinding.tvSafeDistance.text = "${seekBar.progress}m"
                }
                checkHomeDistance()
            }
        })

        // 扫描区域
        mBinding.sbScanZone.progress = DroneParamManager.scanDistance
        mBinding.tvScanZone.text = "${DroneParamManager.scanDistance}m"
        mBinding.sbScanZone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label follows the thumb live, but scanDistance is stored only on release, so an
            // interrupted drag changes nothing stored.
            override fun onProgressChanged(seekBar: SeekBar, pro: Int, user: Boolean) {
                mBinding.tvScanZone.text = "${seekBar.progress}m"
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                DroneParamManager.scanDistance = seekBar.progress
            }
        })

        // 扫描时间
        mBinding.sbScanTime.progress = DroneParamManager.scanTime
        mBinding.tvScanTime.text = "${DroneParamManager.scanTime}s"
        mBinding.sbScanTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The same pattern as the scan zone: the label updates live and scanTime is written on
            // release, shown in seconds.
            override fun onProgressChanged(seekBar: SeekBar, pro: Int, user: Boolean) {
                mBinding.tvScanTime.text = "${seekBar.progress}s"
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                DroneParamManager.scanTime = seekBar.progress
            }
        })

        Define.getIns().uihandler.registerMavlinkMessage(
            mavlinkMessageListener ?: newMavlinkMessageListener().also { mavlinkMessageListener = it }
        )

        // The label comes from DroneParamManager's stored voice type.
        mBinding.spVoices.text = DroneParamManager.voicesTypeStr(requireContext())
        mBinding.spVoices.clickWithTrigger {
            SwitchVoicesDialog.Builder(requireContext())
                .setListener(object : SwitchVoicesDialog.OnListener<String> {
                    // Plays a sample and shows the selected name. This handler writes nothing to
                    // DroneParamManager.
                    override fun onSelected(dialog: BaseDialog?, position: Int, t: String) {
                        MiniSoundsUtils.playSwitchVoices(requireContext())
                        mBinding.spVoices.text = t
                    }
                })
                .show()
        }
    }

    /**
     * Mirrors DroneParamManager.isElectricityLoiter into the switch and picks the on or off hint
     * string. It is called at start and on each remote system data update.
     */
    private fun showBoatAnchor() {
        mBinding.swElectricity.isChecked = DroneParamManager.isElectricityLoiter
        mBinding.tvElectricityHint.text =
            getString(if (DroneParamManager.isElectricityLoiter) R.string.mini_electricity_hint_on else R.string.mini_electricity_hint_off)
    }

    /**
     * Gives the selected view a teal background with white text and the other a dark background
     * with grey text. Only these normal colors change; click state is handled elsewhere.
     */
    private fun switchFence(selectView: RTextView, unSelectView: RTextView) {
        selectView.helper.setBackgroundColorNormal(ContextCompat.getColor(requireContext(), R.color._00b5c2))
        selectView.helper.setTextColorNormal(ContextCompat.getColor(requireContext(), R.color.white))

        unSelectView.helper.setBackgroundColorNormal(ContextCompat.getColor(requireContext(), R.color._333333))
        unSelectView.helper.setTextColorNormal(
            ContextCompat.getColor(requireContext(), com.telrolio.droneBase.R.color.drone_base_color_aa)
        )
    }

    /**
     * Waits 200 ms for the scroll view to post, scrolls to the bottom, then waits 300 ms so the
     * scroll settles before the learner-mode guide measures clLearnerMode. next posts
     * "guide_setting_other" to move the guide on.
     */
    fun guideSetting() {
        mBinding.scrollView.postDelayed({
            launch({
                mBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                delay(300)
                GuideCatchxMini.guideSettingStep2(
                    this@SetCatchxControlFragment,
                    mBinding.clLearnerMode,
                    object : OnGuideListener {
                        override fun next() {
                            EventBus.getDefault().post(MsgToSend("guide_setting_other"))
                        }

                        override fun skip() {
                        }
                    })
            })
        }, 200)
    }

    /**
     * Does nothing, and posts no event, unless both the home point and the circle position exist.
     * Otherwise it posts MessageDataEvent(2) and compares MapUtils.distance with safeDistance.
     * With safeDistance 50, a distance of 62 moves home to the circle position and shows a toast
     * on completion; 40 leaves home unchanged.
     */
    internal fun checkHomeDistance() {
        val homePoint = Define.getIns().uavCatchx.homePoint
        val circlePosition = mSharedViewModel.getCirclePosition()
        if (homePoint == null || circlePosition == null) {
            return
        }
        EventBus.getDefault().post(MessageDataEvent(2))

        if (MapUtils.distance(circlePosition, homePoint) > DroneParamManager.safeDistance) {
            Define.mavlinkTcpSocket.setHome(
                circlePosition.latitude().toFloat(),
                circlePosition.longitude().toFloat(), object : SendMavlinkListener {
                    override fun onCompleted() {
                        ToastUtils.show(R.string.catchx_setting_home_auto_set)
                    }
                }
            )
        }
    }

    /**
     * Runs on the main thread because guideSetting touches views; only the content
     * "MINI_GUIDE_SETTING2" triggers an action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getGuide(event: MsgToSend) {
        if (event.content == "MINI_GUIDE_SETTING2") {
            guideSetting()
        } else if (event.content == "") {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The !! relies on initCreate having assigned the listener for this view. Setting it to
        // null afterward makes the next initCreate build a new one.
        Define.getIns().uihandler.unRegisterMavLinkMessage(mavlinkMessageListener!!)
        mavlinkMessageListener = null
        EventBus.getDefault().unregister(this)
    }
}
