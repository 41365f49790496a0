package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxblack.databinding.CatchxBlackDialogEkfBinding

/**
 * Small one-off dialogs of the Black screens.
 */
object SimpleDialog {

    /**
     * Compass (EKF) warning. Closing it with the box ticked stores "don't show again" for the current
     * device, which CatchxHandler reads before showing it the next time.
     */
    @JvmStatic
    fun showEkfPromptDailg(context: Context) {
        val binding = CatchxBlackDialogEkfBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(context)
            .setContentView(binding.root)
            .setAnimStyle(BaseDialog.ANIM_IOS)
            .setCancelable(false)
        binding.tvOk.setOnClickListener {
            DroneParamManager.ignoreEkfPrompt = binding.cbEkf.isChecked
            builder.dismiss()
        }
        builder.show()
    }
}
