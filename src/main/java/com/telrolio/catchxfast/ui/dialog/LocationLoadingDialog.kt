/*
 * Builds a loading dialog from an inflated layout with no buttons or listeners, and keeps the
 * navigation bar hidden while it is shown.
 */
package com.telrolio.catchxfast.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxfast.databinding.MiniDialogLocationLoadingBinding

@Deprecated("pro 版已下沉至base module中")
class LocationLoadingDialog {

    /**
     * Unlike the other builders here it never calls setCancelable, so it keeps the base builder's
     * cancel behaviour.
     */
    class Builder constructor(context: Context) : BaseDialog.Builder<Builder?>(context) {

        private val mBinding: MiniDialogLocationLoadingBinding

        init {
            mBinding = MiniDialogLocationLoadingBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )
            setContentView(mBinding.root)
        }

        override fun create(): BaseDialog {
            val dialog: BaseDialog = super.create()
            // Only the hide-navigation flag is set at first; after the first visibility change the
            // listener replaces it with the full set, so the dialog is in sticky immersive
            // fullscreen from then on.
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Re-apply immersive mode whenever the system UI visibility changes
            dialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return dialog
        }
    }

}
