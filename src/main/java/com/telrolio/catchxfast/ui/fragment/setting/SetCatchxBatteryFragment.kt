/*
 * Settings screen for the low-battery alarm voltage. A seek bar maps its progress to volts at 0.1
 * V per step above a 6.2 V floor and writes the result to DroneParamManager. The screen registers
 * for MAVLink messages on creation and unregisters in onDestroyView, showing 0.00V on disconnect.
 */
package com.telrolio.catchxfast.ui.fragment.setting

import android.util.Log
import android.widget.SeekBar
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.base.BaseFastFragment
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.databinding.FastFragmentSetCatchxBatteryBinding
import com.telrolio.catchxfast.ui.handler.MavlinkMessageListener
import java.math.BigDecimal

class SetCatchxBatteryFragment: BaseFastFragment<FastFragmentSetCatchxBatteryBinding>(), MavlinkMessageListener {

    /**
     * Lowest selectable alarm voltage; seek bar progress 0 equals this value.
     */
    private val lowE=6.2
    override fun initCreate() {

        Log.d("wuu", "initCreate: SetCatchxBatteryFragment")
        Define.getIns().uihandler.registerMavlinkMessage(this)
        val value = DroneParamManager.lowBattery
        val decimalValue = BigDecimal(value.toString()) // 从float转换为BigDecimal
        val floatToSubtract = BigDecimal(lowE.toString())
        val subtractedValue = decimalValue.subtract(floatToSubtract)
        // Inverse of the listener mapping: a stored 7.4 gives (7.4 − 6.2) × 10 = 12 steps, and
        // toInt truncates any remainder.
        val progress=subtractedValue.multiply(BigDecimal.valueOf(10)).toInt()
        mBinding.sbLowBatAlarm.progress = progress
        mBinding.tvLowVoltageEnd.text="${decimalValue.setScale(1, BigDecimal.ROUND_HALF_UP)}v"
        mBinding.sbLowBatAlarm.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, pro: Int, fromUser: Boolean) {
                // Progress 12 gives 1.2, so the alarm becomes 7.4 V; the label rounds half-up to
                // one decimal.
                var value:Double = ((pro / 10.0f)).toDouble()
                val decimalV = BigDecimal(lowE+ value)
                mBinding.tvLowVoltageEnd.text="${decimalV.setScale(1, BigDecimal.ROUND_HALF_UP)}v"
                DroneParamManager.lowBattery = (lowE+ value).toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
    }


    override fun handlerConnect(isConnect: Boolean) {
        if (!isConnect){
            mBinding.tvVoltage.text="0.00V"
        }
    }

    override fun handlerBoatBattery(battery: Double) {
        // Reads voltage2 from the shared uavCatchx, divides it by 1000 and formats it to two
        // decimals, so 12600 gives 12.60V.
        val valuec=   String.format("%.2f",(Define.getIns().uavCatchx.voltage2 / 1000.0f).toDouble())
        mBinding.tvVoltage.text="${valuec}V"
    }

    override fun onDestroyView() {
        // Unregisters before the view is gone, so later messages do not reach a destroyed binding.
        Define.getIns().uihandler.unRegisterMavLinkMessage(this)
        super.onDestroyView()
    }
}
