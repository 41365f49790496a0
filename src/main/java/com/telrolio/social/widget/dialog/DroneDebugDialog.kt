/*
 * Edits the drone link settings held in DroneParamManager. The fields are filled from the current
 * values when the builder is created. Confirm checks the input, writes it back, notifies the
 * listener and then closes. Cancel closes without saving anything.
 */
package com.telrolio.social.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.hjq.toast.ToastUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.social.databinding.SocialDialogDroneDebugBinding

class DroneDebugDialog {


    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mBinding: SocialDialogDroneDebugBinding =
            SocialDialogDroneDebugBinding.inflate(
                LayoutInflater.from(activity),
                FrameLayout(activity),
                false
            )

        /**
         * Optional; when it is unset, confirm still saves and dismisses.
         */
        private var onListener: OnListener? = null


        init {
            setContentView(mBinding.root)
            mBinding.etIp.setText(DroneParamManager.ip)
            mBinding.etPort.setText(DroneParamManager.port.toString())
            mBinding.btnSimulatorMode.isChecked = DroneParamManager.simulatorMode
            mBinding.btnEncryption.isChecked = DroneParamManager.mavlinkEncrypted

            mBinding.tvMessageCancel.clickWithTrigger {
                dismiss()
            }
            mBinding.tvMessageConfirm.clickWithTrigger {
                // On bad input the dialog stays open. An empty IP, or a port that does not parse
                // as an Int after trimming, such as "80a", shows a toast and returns without
                // saving.
                if (mBinding.etIp.text.toString().isEmpty()) {
                    ToastUtils.show("请输入 IP 地址")
                    return@clickWithTrigger
                }
                if (mBinding.etPort.text.toString().trim().toIntOrNull() == null) {
                    ToastUtils.show("请输入 端口号")
                    return@clickWithTrigger
                }

                // Only for the "catchx_black" work device is simulator mode also passed to
                // SPCatchXBlackManager, and this happens before the shared fields are updated.
                if (DroneParamManager.mWorkDevice == "catchx_black") {
                    SPCatchXBlackManager.getInstance().setSimulatorMode(mBinding.btnSimulatorMode.isChecked)
                }
                DroneParamManager.ip = mBinding.etIp.text.toString().trim()

                // toInt cannot fail here because the same trimmed text was already parsed
                // successfully above.
                DroneParamManager.port = mBinding.etPort.text.toString().trim().toInt()

                DroneParamManager.simulatorMode = mBinding.btnSimulatorMode.isChecked
                DroneParamManager.mavlinkEncrypted = mBinding.btnEncryption.isChecked
                // Called after all four values are written, so the listener reads the new
                // settings.
                onListener?.next()
                dismiss()
            }
        }

        fun setOnListener(listener: OnListener): Builder {
            this.onListener = listener
            return this
        }
    }

    interface OnListener {
        fun next()
    }
}
