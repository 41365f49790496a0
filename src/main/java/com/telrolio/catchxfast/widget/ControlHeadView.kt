/*
 * Top status bar for the boat connection. It inflates its own layout and shows connection state,
 * EKF health, satellites, speed, distance, battery voltage and the Wi-Fi or Bluetooth link. Taps
 * on quit, log and settings go out through OnHeadControlListener, while a tap on the EKF icon
 * opens a dialog right here. A host pushes telemetry into the public show methods.
 * boatConnect(false) resets the readouts to N/A, but boatConnect(true) only restores the top
 * background and state text, so the other fields stay N/A until their show method is called again.
 */
package com.telrolio.catchxfast.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.FlyConfig
import com.telrolio.catchxfast.databinding.FastControlHeadViewBinding
import per.goweii.anylayer.AnyLayer
import java.text.DecimalFormat

class ControlHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val mBinding = FastControlHeadViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * If this is left null, the quit, log and settings taps do nothing, because each one calls it
     * through a safe call.
     */
    var onHeadControlListener: OnHeadControlListener? = null

    init {
        initView()
    }

    private fun initView() {
        mBinding.apply {
            //EKF信息
            ivEkfInfo.clickWithTrigger {
                // The dialog closes on a touch outside it, on the back key, or on the view with id
                // close.
                AnyLayer.dialog(context)
                    .contentView(R.layout.catchx_dialog_ekf_info)
                    .backgroundDimDefault()
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .onClickToDismiss(R.id.close)
                    .show()
            }
            // 退出
            ivQuit.clickWithTrigger {
                onHeadControlListener?.onQuit()
            }
            // 日志
            btnLog.clickWithTrigger {
                onHeadControlListener?.onLog()
            }
            // 设置
            imgSetting.clickWithTrigger {
                onHeadControlListener?.onSetting()
            }
        }
        // Sets the link icon once at construction, before any connection status has been pushed
        // in.
        showWifi()
    }

    interface OnHeadControlListener {
        fun onQuit()

        fun onSetting()

        fun onLog()
    }

    /**
     * Unlike showWifiStatus(true), Bluetooth mode here always shows the off icon. Other modes show
     * the Wi-Fi drawable with Define's wifiPower set as its image level.
     */
    fun showWifi() {
        val mode = DroneParamManager.connectMode
        // connect mode 1 is bluetooth
        if (mode == 1) {
            mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.db_bluetooth_off)
        } else {
            mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_level_wifi)
            mBinding.ivWifiState.setImageLevel(Define.getIns().wifiPower)
        }
    }

    fun boatConnect(connect: Boolean) {
        if (connect) {
            showTopbg()
        } else {
            mBinding.apply {
                // Stays hidden after a disconnect until showEkf is called, because
                // boatConnect(true) does not touch its visibility.
                ivEkfInfo.visibility = View.GONE
                llTop.background =
                    ContextCompat.getDrawable(context, com.telrolio.droneBase.R.drawable.drone_base_disconnected)
                tvShipState.text = context.getString(R.string.catchx_connection_fail)
                tvSatellite.text = "N/A"
                shipspeed.text = "N/A"
                tvDistance.text = "N/A"
                // A value of -1.0 picks the lowest battery icon and takes the negative branch,
                // which prints N/A.
                showBattery(-1.0)
                showWifiStatus(false)
            }
        }
    }

    private fun showTopbg() {
        // A rover_mode of 0 shows the connected background and success text; any other value shows
        // the automatic-mode background and text.
        if (Define.getIns().uavCatchx.rover_mode == 0) {
            mBinding.llTop.background =
                ContextCompat.getDrawable(context, com.telrolio.droneBase.R.drawable.drone_base_connected)
            mBinding.tvShipState.text =
                context.resources.getString(R.string.catchx_connection_success)
        } else {
            mBinding.llTop.background =
                ContextCompat.getDrawable(context, com.telrolio.droneBase.R.drawable.drone_base_connect_auto)
            mBinding.tvShipState.text =
                context.resources.getString(R.string.catchx_connection_mode_a)
        }
    }

    fun showState() {
        showTopbg()
    }

    fun showEkf(ekfVar: Float) {
        mBinding.ivEkfInfo.visibility = View.VISIBLE
        // Below 0.5 is green, 0.5 through 0.8 inclusive is yellow, and above 0.8 is red; NaN
        // matches no branch and leaves the previous image visible. The float is widened to double,
        // so 0.8f becomes about 0.8000000119 and shows red, not yellow.
        if (ekfVar < 0.5) {
            mBinding.ivEkfInfo.setImageResource(R.drawable.catchx_ekf_round_green)
        } else if (ekfVar.toDouble() in 0.5..0.8) {
            mBinding.ivEkfInfo.setImageResource(R.drawable.catchx_ekf_round_yellow)
        } else if (ekfVar > 0.8) {
            mBinding.ivEkfInfo.setImageResource(R.drawable.catchx_ekf_round_red)
        }
    }

    fun showWifiStatus(isConnect: Boolean) {
        if (isConnect) {
            val mode = DroneParamManager.connectMode
            if (mode == 1) {
                mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.db_bluetooth_on)
            } else {
                mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_level_wifi)
                mBinding.ivWifiState.setImageLevel(Define.getIns().wifiPower)
            }
        } else {
            val mode = DroneParamManager.connectMode
            if (mode == 1) {
                mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.db_bluetooth_off)
            } else {
                mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_ic_nav_wifi_0)
            }
        }
    }

    fun showBoatSatelliteSpeed(satellite: Int, speed: String) {
        mBinding.tvSatellite.text = satellite.toString()
        mBinding.shipspeed.text = speed
    }

    fun showDistance(distance: Double) {
        // The pattern rounds to two places using the default locale's symbols, so 3.456 gives
        // 3.46m and 0 gives 0.00m.
        val format = DecimalFormat("0.00")
        val distanceStr = format.format(distance)
        mBinding.tvDistance.text = "${distanceStr}m"
    }

    fun showBattery(v: Double) {
        val drawable: Drawable?
        when {
            v > 8 -> drawable = ContextCompat.getDrawable(context, R.drawable.img_top_ship_battery_3)
            v <= 8 && v > 7.2 -> drawable =
                ContextCompat.getDrawable(context, R.drawable.img_top_ship_battery_2)
            v <= 7.2 && v > 6.8 -> drawable =
                ContextCompat.getDrawable(context, R.drawable.img_top_ship_battery_1)
            else -> drawable = ContextCompat.getDrawable(context, R.drawable.img_top_ship_battery_0)
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this line the icon
        // would have zero size.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mBinding.tvBatteryPercent.setCompoundDrawables(drawable, null, null, null)

        // boatConnect(false) passes -1.0 to reach this branch.
        if (v < 0) {
            mBinding.tvBatteryPercent.text = "N/A"
        } else {
            mBinding.tvBatteryPercent.text = String.format("%.2fV", v)
        }
    }

    fun viewQuitEnable(enable: Boolean) {
        FlyConfig.setLinBtnEnable(mBinding.ivQuit, enable)
    }

    fun viewSettingEnable(enable: Boolean) {
        // Both flags are cleared and the icon is swapped, so a disabled settings button neither
        // reacts to taps nor looks active.
        mBinding.imgSetting.isEnabled = enable
        mBinding.imgSetting.isClickable = enable
        if (enable) {
            mBinding.imgSetting.setImageResource(com.telrolio.catchxfast.R.mipmap.catchx_setting_normal)
        } else {
            mBinding.imgSetting.setImageResource(com.telrolio.catchxfast.R.mipmap.catchx_setting_disabled)
        }
    }

    fun viewLogEnable(enable: Boolean) {
        FlyConfig.setTextEnable(mBinding.btnLog, enable)
    }

}
