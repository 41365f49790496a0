package com.telrolio.catchxfast.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.databinding.CatchxDialogEkfBinding

/**
 * Small one-off prompts of the mini screen.
 */
object SimpleDialog {

    /**
     * EKF / compass-health warning. Ticking "don't show again" before OK sets
     * [DroneParamManager.ignoreEkfPrompt] for the current device, so the handler stops showing it.
     */
    @JvmStatic
    fun showEkfPromptDailg(context: Context?) {
        if (context == null) return
        val binding = CatchxDialogEkfBinding.inflate(
            LayoutInflater.from(context), FrameLayout(context), false
        )
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(context)
        builder.setContentView(binding.root)
        builder.setAnimStyle(BaseDialog.ANIM_IOS)
        builder.setCancelable(false)
        binding.cbEkf.isChecked = DroneParamManager.ignoreEkfPrompt
        binding.tvOk.clickWithTrigger {
            DroneParamManager.ignoreEkfPrompt = binding.cbEkf.isChecked
            builder.dismiss()
        }
        builder.show()
    }
}
