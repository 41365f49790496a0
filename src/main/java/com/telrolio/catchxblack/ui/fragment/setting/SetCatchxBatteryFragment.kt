/*
 * Shows and edits the low-battery alarm voltage and keeps a live battery reading on screen.
 * initCreate maps the stored alarm voltage onto the seek bar. It then attaches a listener that
 * relabels the bar while dragging and stores the value on release. Finally it shows the voltage
 * once and starts a three-second poll that repeats showVoltage on the main thread until
 * onDestroyView disposes it.
 */
package com.telrolio.catchxblack.ui.fragment.setting

import android.widget.SeekBar

import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSetCatchxBatteryBinding

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * @Des: CatchX设置 电池报警
 */
class SetCatchxBatteryFragment : BaseBlackFragment<CatchxBlackFragmentSetCatchxBatteryBinding>() {

    private var mDisposable: Disposable? = null
    /**
     * Alarm voltage at progress 0; each progress step adds 0.1 V.
     */
    private val lowE = 10.2

    override fun initCreate() {
        val lowVoltage =
            SPCatchXBlackManager.getInstance().getLowVoltageElectricity()
        val v1= BigDecimal(lowVoltage.toString())
        val v2 = BigDecimal(lowE.toString())
        val v3 = v1.subtract(v2)
        // Progress is the tenths of a volt above lowE, and BigDecimals built from strings keep the
        // subtraction exact: a stored 11.5 gives 1.3 × 10 = 13.
        val position = v3.multiply(BigDecimal.valueOf(10)).toInt()
        mBinding.sbLowBatAlarm.progress = position
        mBinding.tvLowVoltageEnd.text = "${v1.setScale(1, RoundingMode.HALF_UP)}v"
        mBinding.sbLowBatAlarm.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Reverses the mapping above: progress 13 gives 10.2 + 1.3, rounded half-up to one
                // decimal and shown as 11.5v.
                val v = BigDecimal(lowE + progress / 10.0f)
                mBinding.tvLowVoltageEnd.text =
                    "${v.setScale(1, RoundingMode.HALF_UP)}v"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The value is stored only when the drag ends, so positions passed through while
            // dragging are never written.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SPCatchXBlackManager.getInstance()
                    .setLowVoltageElectricity((lowE + seekBar.progress / 10.0f).toFloat())
            }
        })
        showVoltage()
        initInterval()
    }

    private fun initInterval() {
        Observable.interval(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDestroyView can stop the poll.
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    showVoltage()
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    private fun showVoltage() {
        if (Define.uavConnected) {
            // voltage2 is divided by 1000 and printed with two decimals, so 11850 becomes 11.85V;
            // without a connection a zero reading is shown instead.
            mBinding.tvVoltage.text = "%.2f".format((Define.getIns().uavCatchx.voltage2 / 1000f).toDouble()) + "V"
        } else {
            mBinding.tvVoltage.text = "0.00V"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposable?.dispose()
    }

}
