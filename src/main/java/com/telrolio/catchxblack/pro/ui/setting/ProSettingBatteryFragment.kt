/*
 * Lets the user set the low-battery alarm voltage with a seek bar and shows the drone's current
 * voltage. Each seek bar step is 0.1 V above a 10.2 V floor. The label changes while dragging, but
 * DroneParamManager.lowBattery is written only when the touch ends. The voltage label is filled
 * once at creation, then refreshed every 3 seconds on the main thread until the view is destroyed,
 * when the stored subscription is disposed.
 */
package com.telrolio.catchxblack.pro.ui.setting

import android.widget.SeekBar
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSetCatchxBatteryBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class ProSettingBatteryFragment : BaseBlackFragment<CatchxBlackFragmentSetCatchxBatteryBinding>() {
    private var mDisposable: Disposable? = null
    private val lowE = 10.2

    override fun initCreate() {
        val low: BigDecimal = BigDecimal(DroneParamManager.lowBattery.toString())
        //设置电压
        val mlowE = low.subtract(BigDecimal(lowE.toString())).multiply(BigDecimal.valueOf(10)).toInt()
        mBinding.sbLowBatAlarm.progress = mlowE
        mBinding.tvLowVoltageEnd.text =
            low.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "v"
        mBinding.sbLowBatAlarm.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val low = lowE + progress.toFloat() / 10
                val decimal: BigDecimal = BigDecimal(low)
                mBinding.tvLowVoltageEnd.setText(
                    decimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                        .toString() + "v"
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Saved only on release, so dragging does not write the setting on every step;
                // progress 9 stores 11.1.
                DroneParamManager.lowBattery = (lowE + seekBar.progress.toFloat() / 10).toFloat()
            }
        })
        showVoltage()
        initInterval()
    }

    private fun initInterval() {
        Observable.interval(3, TimeUnit.SECONDS).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<Long> {
            override fun onSubscribe(disposable: Disposable) {
                mDisposable = disposable
            }

            override fun onNext(aLong: Long) {
                showVoltage()
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    private fun showVoltage() {
        if (Define.uavConnected) {
            // voltage2 is divided by 1000, so a reading of 11850 shows as 11.85V.
            mBinding.tvVoltage.text = String.format("%.2f",
                (Define.getIns().uavCatchx.voltage2 / 1000f).toDouble()
            ) + "V"
        } else {
            mBinding.tvVoltage.text = "0.00V"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the timer so it no longer writes to the binding of a destroyed view.
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
    }
}
