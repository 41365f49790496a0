/*
 * Settings screen for a sonar. It first fills every label and switch from the values stored in
 * SonarSpUtil, then keeps them current by observing the activity-scoped SonarXViewModel. Tapping a
 * row stacks a sub-setting fragment in the child container. Toggling a switch writes through the
 * view model. The AP-mode switch goes through a confirmation or SSID dialog before it posts a
 * SonarAPModeEvent on EventBus. initView runs before initLiveData, so the stored values show at
 * once and any LiveData emission overrides them afterwards.
 */
package com.telrolio.sonarx.ui.setting

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.getDp
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.droneBase.ui.dialog.SlideDialog
import com.telrolio.sonarx.R
import com.telrolio.sonarx.base.BaseSonarFragment
import com.telrolio.sonarx.databinding.FragmentSonarxSettingBinding
import com.telrolio.sonarx.event.SonarAPModeEvent
import com.telrolio.sonarx.ui.SonarManualActivity
import com.telrolio.sonarx.ui.SonarXViewModel
import com.telrolio.sonarx.ui.dialog.InputSSIDDialog
import com.telrolio.sonarx.utils.SonarSpUtil
import org.greenrobot.eventbus.EventBus

class SonarxSettingFragment : BaseSonarFragment<FragmentSonarxSettingBinding>() {

    /**
     * Scoped to the host activity, so this fragment and any other fragment using
     * activityViewModels in that activity read and write the same instance.
     */
    val mSonarXViewModel: SonarXViewModel by activityViewModels()
    private var mSlideViewDialog: BaseDialog? = null

    override fun initCreate() {
        arguments?.let {
            // A missing "version" key gives empty text. The mIsSonarConnected observer later
            // overwrites this label on every emission.
            mBinding.tvVersion.text = it.getString("version") ?: ""
        }

        initView()
        initLiveData()
    }

    private fun initView() {
        mBinding.tvBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        mBinding.rlSonarModel.setOnClickListener {
            showFragment(SonarxModelFragment.newInstance())
        }

        mBinding.rlSonarDeep.setOnClickListener {
            showFragment(SonarxSetDeepFragment.newInstance())
        }


        //声纳模式
        mBinding.tvSonarmodel.text = getString(
            if (SonarSpUtil.sonarMode == 1) R.string.sonar_setting_low_freq
            else R.string.sonar_setting_high_freq
        )

        // Built from the stored min and max, e.g. min 2 and max 30 shows "2-30". The deep-alarm
        // observer rebuilds it the same way and ignores the emitted value.
        mBinding.tvDeepAlarm.text =
            "${SonarSpUtil.sonarMinDeepAlarm}-${SonarSpUtil.sonarMaxDeepAlarm}"


        // On "catchx_pro" the boolean switch is hidden and a text row takes its place. That row
        // shows one of three alarm states and opens the fish-alarm sub-screen instead.
        if (DroneParamManager.mWorkDevice == "catchx_pro") {
            mBinding.switchSonaralarmFish.visibility = View.GONE
            mBinding.tvSonaralarmFish.visibility = View.VISIBLE
            setFishAlarmText(SonarSpUtil.sonarFishAlarmMode)
            mBinding.tvSonaralarmFish.clickWithTrigger {
                showFragment(SonarxFishAlarmFragment.newInstance())
            }
        }

        // The checked state is set before the listener is attached, so showing the stored value
        // does not write it back to the view model.
        mBinding.switchSonaralarmFish.isChecked = SonarSpUtil.sonarAlarm
        mBinding.switchSonaralarmFish.setOnCheckedChangeListener { _, isChecked ->
            mSonarXViewModel.setSonarFishAlarm(if (isChecked) 1 else 0)
        }

        mBinding.switchFilter.isChecked = SonarSpUtil.sonarFilterSamllFish
        mBinding.switchFilter.setOnCheckedChangeListener { _, isChecked ->
            mSonarXViewModel.setSonarFilterSmallFish(isChecked)
        }

        // The switch is the inverse of soanrModelView. Checked means the stored flag is false, and
        // the listener passes !isChecked, so the two stay opposite.
        mBinding.switchSonarView.isChecked = !SonarSpUtil.soanrModelView
        mBinding.switchSonarView.setOnCheckedChangeListener { _, isChecked ->
            mSonarXViewModel.setSonarOpenView(!isChecked)
        }

        mBinding.tvDeepUnit.text =
            getString(if (SonarSpUtil.sonarUnitDept == 0) R.string.sonar_setting_unit_depth_m else R.string.sonar_setting_unit_depth_ft)

        mBinding.rlSonarDeepUnit.setOnClickListener {
            showFragment(SonarxUnitFragment.newInstance())
        }

        mBinding.tvTemperatureUnit.text =
            getString(if (SonarSpUtil.sonarUnitTemperature == 0) R.string.sonar_setting_unit_temperature_c else R.string.sonar_setting_unit_temperature_f)

        mBinding.rlSonarTemperatureUnit.setOnClickListener {
            showFragment(SonarxUnitTempFragment.newInstance())
        }


        mBinding.rlSonarUserManual.setOnClickListener {
            startActivity(SonarManualActivity::class.java)
        }

        // Turning the switch on asks for a slide confirmation, and turning it off asks for an
        // SSID. Cancelling either dialog reverts the switch with setChecked(!isChecked, false),
        // the same call form the AP-mode observer uses.
        mBinding.switchApMode.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //弹窗确认
                showSlideDialog(
                    getString(R.string.sonar_main_sonar_model_dialog_open_ap),
                    getString(com.telrolio.droneBase.R.string.drone_base_slide_to_confirm),
                    object : SlideDialog.OnSlideListener {
                        override fun onSlideComplete(dialog: BaseDialog) {
                            // Opening AP mode sends an empty SSID. The switch stays checked until
                            // the connection or AP-mode observers update it.
                            EventBus.getDefault().post(SonarAPModeEvent(true, ""))
                        }

                        override fun onCancel() {
                            super.onCancel()
                            mBinding.switchApMode.setChecked(!isChecked, false)
                        }

                    }
                )
            } else {
                InputSSIDDialog.Builder(requireContext())
                    .setListener(object : InputSSIDDialog.OnListener {
                        override fun onConfirm(ssid: String) {
                            EventBus.getDefault().post(SonarAPModeEvent(false, ssid))
                            // After the SSID is confirmed, the switch and overlay are put in the
                            // same state the connection observer uses when disconnected.
                            mBinding.switchApMode.setIsOpen(false)
                            mBinding.viewEnable.visibility = View.VISIBLE
                        }

                        override fun onCancel() {
                            mBinding.switchApMode.setChecked(!isChecked, false)
                        }

                    }).show()

            }

        }

    }


    /**
     * Codes 0, 1 and 2 map to distinct labels. Any other code, e.g. 5, falls back to the "off"
     * text.
     */
    private fun setFishAlarmText(type: Int) {
        mBinding.tvSonaralarmFish.text = when (type) {
            0 -> getString(R.string.sonar_setting_alarm_fish_off)
            1 -> getString(R.string.sonar_setting_alarm_fish_warning_only)
            2 -> getString(R.string.sonar_setting_alarm_fish_alarm_with_spot)
            else -> getString(R.string.sonar_setting_alarm_fish_off)
        }
    }


    /**
     * The observers use the fragment itself as lifecycle owner and run after initView, so they
     * override the stored values whenever they emit.
     */
    private fun initLiveData() {
        //模式
        mSonarXViewModel.mSonarMode.observe(this) {
            LogUtils.dTag("wu_setting", it)
            // 1 maps to low frequency and any other value to high frequency, the same mapping
            // initView uses.
            mBinding.tvSonarmodel.text = getString(
                if (it == 1) R.string.sonar_setting_low_freq
                else R.string.sonar_setting_high_freq
            )
        }

        //深度报警
        mSonarXViewModel.mSonarDeepAlarm.observe(this) {
            mBinding.tvDeepAlarm.text =
                "${SonarSpUtil.sonarMinDeepAlarm}-${SonarSpUtil.sonarMaxDeepAlarm}"
        }

        //声纳深度单位
        mSonarXViewModel.mSonarDeepUnit.observe(this) {
            mBinding.tvDeepUnit.text =
                getString(if (it == 0) R.string.sonar_setting_unit_depth_m else R.string.sonar_setting_unit_depth_ft)
        }

        //声纳温度单位
        mSonarXViewModel.mSonarTempUnit.observe(this) {
            mBinding.tvTemperatureUnit.text =
                getString(if (it == 0) R.string.sonar_setting_unit_temperature_c else R.string.sonar_setting_unit_temperature_f)
        }

        //鱼报警
        mSonarXViewModel.mSonarFishAlarmMode.observe(this) {
            setFishAlarmText(it)
        }

        //连接= 打开ap
        mSonarXViewModel.mIsSonarConnected.observe(this) {
            Log.d("sooo", "setIsOpen: " + it)
            // Connected opens the switch and hides the viewEnable overlay. Disconnected closes the
            // switch and shows the overlay.
            mBinding.switchApMode.setIsOpen(it)
            mBinding.viewEnable.visibility = if (!it) View.VISIBLE else View.GONE
            if (it) {
                val ssid = SonarSpUtil.sonarBallVersion
                if (ssid.isNotEmpty()) {
                    // For "BHY-1.2" this shows "1.2". If "BHY-" is absent, substringAfter returns
                    // the whole string.
                    mBinding.tvVersion.text = ssid.substringAfter("BHY-");
                }
            } else {
                // Clears the label on disconnect, including a version passed in the arguments.
                mBinding.tvVersion.text = ""
            }
        }

        //获取apmode状态
        mSonarXViewModel.mInSonarWifiApMode.observe(this) {
            Log.d("sooo", "WifiApMode: " + it)
            // Null emissions are ignored and leave the switch as it is.
            it?.let { mBinding.switchApMode.setChecked(it, false) }
        }

        mSonarXViewModel.mSonarModeSettingEnable.observe(this) {
            if (it) {
                mBinding.tvSonarmodel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sonarx_white
                    )
                )
            } else {
                mBinding.tvSonarmodel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.telrolio.base.R.color.base_white65
                    )
                )
            }
            // When disabled, the mode text is dimmed and the row stops reacting to taps.
            mBinding.rlSonarModel.isEnabled = it
        }
    }


    /**
     * Uses add rather than replace, so each sub-screen stacks over earlier ones in
     * fl_child_setting. All of them share the tag "child_setting".
     */
    private fun showFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            R.id.fl_child_setting,
            fragment,
            "child_setting"
        )
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Each sub-screen goes on the child back stack, so a back press pops it and returns to
        // this screen.
        transaction.addToBackStack(null)
        // Commits even after the state has been saved. Such a transaction can be lost if the
        // fragment is later restored.
        transaction.commitAllowingStateLoss()
    }

    private fun showSlideDialog(
        title: String,
        hint: String,
        listener: SlideDialog.OnSlideListener
    ) {
        // Kept in a field and shown at 400 dp converted by getDp. Each call builds a new dialog
        // and replaces the previous reference.
        mSlideViewDialog = SlideDialog.Builder(requireContext())
            .setTitle(
                title
            )
            .setSlideHint(
                hint
            )
            .setWidth(
                getDp(400)
            )
            .setSlideListener(listener)
            .create()
        mSlideViewDialog?.show()
    }

    companion object {
        @JvmStatic
        fun newInstance(version: String): SonarxSettingFragment {
            return SonarxSettingFragment().apply {
                arguments = bundleOf("version" to version)
            }
        }
    }
}
