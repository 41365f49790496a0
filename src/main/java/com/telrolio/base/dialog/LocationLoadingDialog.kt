/*
 * A loading dialog that uses its own layout and the default BaseDialog settings. Its create step
 * keeps the system bars hidden by resetting immersive flags whenever the system reports a
 * visibility change.
 */
package com.telrolio.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telrolio.base.databinding.BaseDialogLocationLoadingBinding

class LocationLoadingDialog  {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mBinding =
                BaseDialogLocationLoadingBinding.inflate(LayoutInflater.from(context),
                        FrameLayout(context),
                        false)

        init {
            setContentView(mBinding.root)
        }

        override fun create(): BaseDialog {
            val mBaseDialog = super.create()
            // At first only the navigation bar is hidden; the fuller immersive set below is
            // applied only after the first visibility change.
            mBaseDialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            //系统栏显示状态变化时，重新隐藏导航栏和状态栏
            mBaseDialog.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                mBaseDialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            }
            return mBaseDialog
        }
    }

}
