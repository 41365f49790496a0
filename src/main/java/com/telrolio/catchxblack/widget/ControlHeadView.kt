/*
 * Header bar that shows connection state and telemetry and forwards its button clicks to an
 * OnHeadControlListener. The layout is inflated into the view itself, then initView wires the
 * quit, log and settings clicks and an info dialog on the EKF icon. Callers push readings through
 * the show methods. showBattery also counts low-voltage readings and, after five taken more than a
 * second apart, asks the listener for a low-battery return.
 */
package com.telrolio.catchxblack.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.FlyConfig
import com.telrolio.catchxblack.databinding.CatchxBlackControlHeadViewBinding
import com.telrolio.droneBase.utils.CommonUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import per.goweii.anylayer.AnyLayer
import java.text.DecimalFormat

class ControlHeadView : ConstraintLayout {
    var onHeadControlListener: OnHeadControlListener? = null

    /**
     * Property initializers run before the secondary constructor body, so the binding exists when
     * initView runs. Both shorter constructors delegate to the three-argument one, so every path
     * wires the clicks.
     */
    private val mBinding = CatchxBlackControlHeadViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        mBinding.ivEkfInfo.clickWithTrigger {
            // The dialog closes on an outside touch, the back key, or a click on the view with id
            // close.
            AnyLayer.dialog(context)
                .contentView(R.layout.catchx_black_dialog_ekf_info).backgroundDimDefault()
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true).onClickToDismiss(R.id.close).show()
        }
        mBinding.ivQuit.clickWithTrigger {
            onHeadControlListener?.onQuit()
        }
        mBinding.btnLog.clickWithTrigger {
            onHeadControlListener?.onLog()
        }
        mBinding.imgSetting.clickWithTrigger {
            onHeadControlListener?.onSetting()
        }
    }

    fun showState(state: Int) {
        Log.d("showState", "showState: ${state}")
        // State 0 gets the left banner background, and every other state gets the right one.
        mBinding.llTop.background = if (state == 0) {
            ContextCompat.getDrawable(context, R.drawable.catchx_banner_bg_left)
        } else {
            ContextCompat.getDrawable(context, R.drawable.catchx_banner_bg_right)
        }
        when (state) {
            // 0 blanks all readings to N/A, and 1 leaves the status text as it was. 3, 4, 5 and 7
            // pick their mode strings, and any other value shows the unknown-mode string.
            0 -> {
                mBinding.ivEkfInfo.visibility = View.GONE
                mBinding.tvShipState.text = context.getString(R.string.catchx_connection_fail)
                mBinding.tvSatellite.text = "N/A"
                mBinding.shipspeed.text = "N/A"
                mBinding.tvDistance.text = "N/A"
                // A negative voltage makes showBattery print N/A without touching the low-battery
                // count.
                showBattery(-1.0)
            }
            1 -> {
            }
            3 -> {
                mBinding.tvShipState.text = context.getString(R.string.catchx_connection_success_mode_auto)
            }
            4 -> {
                mBinding.tvShipState.text = context.getString(R.string.catchx_connection_success_mode_manual)
            }
            5 -> {
                mBinding.tvShipState.text = context.getString(R.string.catchx_connection_success_mode_rtl)
            }
            7 -> {
                mBinding.tvShipState.text = context.getString(R.string.catchx_connection_success_mode_stop)
            }
            else -> {
                mBinding.tvShipState.text = context.getString(R.string.catchx_connection_success_mode_unknown)
            }
        }
    }

    fun showEkf(ekf: Float) {
        mBinding.ivEkfInfo.visibility = View.VISIBLE
        // Below 0.5 is green, 0.5 to 0.8 inclusive is yellow, and above 0.8 is red, so 0.8 shows
        // yellow and 0.81 red. NaN matches no branch and leaves the previous image showing.
        if (ekf < 0.5) {
            mBinding.ivEkfInfo.setImageResource(R.drawable.catchx_ekf_round_green)
        } else if (0.5 <= ekf && ekf <= 0.8) {
            mBinding.ivEkfInfo.setImageResource(R.drawable.catchx_ekf_round_yellow)
        } else if (ekf > 0.8) {
            mBinding.ivEkfInfo.setImageResource(R.drawable.catchx_ekf_round_red)
        }
    }

    fun showWifiStatus(isConnect: Boolean) {
        if (isConnect) {
            mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_level_wifi)
            mBinding.ivWifiState.setImageLevel(Define.getIns().wifiPower)
        } else {
            mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_ic_nav_wifi_0)
        }
    }

    fun showBoatSatelliteSpeed(satellite: Int, speed: String) {
        mBinding.tvSatellite.text = satellite.toString()
        mBinding.shipspeed.text = speed
    }

    fun showDistance(distance: Double) {
        val decimalFormat = DecimalFormat("0.00")
        // DecimalFormat uses the default locale, so 3.456 shows as "3.46m", with a comma in
        // locales that use one.
        mBinding.tvDistance.text = "${decimalFormat.format(distance)}m"
    }

    /**
     * Low readings counted toward a return; any reading above the threshold resets it, and so does
     * each trigger. The time below is the last counted reading and is not reset.
     */
    private var batteryLowVoltageCount = 0
    private var batteryLowLastCheckTime = 0L

    /**
     * Set when a low-battery return is triggered; this class never clears it.
     */
    private var batteryIsLowReturn = false
    fun showBattery(v: Double) {
        val drawable = ContextCompat.getDrawable(context, CommonUtil.getBatteryDrawable(21, v))
        // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
        // minimum size first; without them the icon would not show.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mBinding.tvBatteryPercent.setCompoundDrawables(drawable, null, null, null)
        if (v < 0) {
            mBinding.tvBatteryPercent.text = "N/A"
        } else {
            mBinding.tvBatteryPercent.text = String.format("%.2fV", v)
            if (v <= DroneParamManager.lowBattery) {
                Log.d("TAG", "showBattery: 1")
                System.currentTimeMillis().let { current ->
                    if (current > batteryLowLastCheckTime + 1000) {
                        Log.d("TAG", "showBattery: 2")
                        batteryLowLastCheckTime = System.currentTimeMillis()
                        if (++batteryLowVoltageCount >= 5) {
                            Log.d("TAG", "showBattery: 3")
                            batteryIsLowReturn = true
                            batteryLowVoltageCount = 0
                            // The count is reset even when curmode is 11 and the listener call and
                            // voice prompt are skipped.
                            if (Define.getIns().uavCatchx.curmode != 11) {
                                Log.d("TAG", "showBattery: 4")
                                onHeadControlListener?.onLowBatteryReturn()
                                TTSUtils.getInstance().playVoice(context, "boat_battery_lowest", null)
                            }
                        }
                    }
                }
            } else {
                batteryLowVoltageCount = 0
            }
        }
    }

    fun viewQuitEnable(isClickable: Boolean) {
        FlyConfig.setLinBtnEnable(mBinding.ivQuit, isClickable)
    }

    fun viewSettingEnable(isClickable: Boolean) {
        mBinding.imgSetting.let {
            it.isEnabled = isClickable
            it.isClickable = isClickable
        }
        if (isClickable) {
            mBinding.imgSetting.setImageResource(R.mipmap.catchx_setting_normal)
        } else {
            mBinding.imgSetting.setImageResource(R.mipmap.catchx_setting_disabled)
        }
    }

    fun viewLogEnable(isClickable: Boolean) {
        FlyConfig.setTextEnable(mBinding.btnLog, isClickable)
    }

    interface OnHeadControlListener {
        fun onQuit()

        fun onLog()

        fun onSetting()

        fun onShowEkf()

        fun onLowBatteryReturn()
    }
}
