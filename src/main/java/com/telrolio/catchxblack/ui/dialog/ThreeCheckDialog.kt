/*
 * Builds a non-cancelable dialog with a message and three buttons (confirm, cancel, delete) over a
 * view binding inflated once per builder. Each setter writes straight into the binding and returns
 * the builder, so calls chain in any order before create(). Click handlers are wired in init but
 * read mListener only when clicked, so setListener may come later. create() also keeps the dialog
 * window in immersive full-screen mode.
 */
package com.telrolio.catchxblack.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.mapbox.geojson.Point
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.getDp
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.CatchxBlackThreeCheckDialogBinding

class ThreeCheckDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * A throwaway FrameLayout parent with attachToRoot false lets the root's layout params
         * resolve without attaching the view anywhere.
         */
        private val mBinding = CatchxBlackThreeCheckDialogBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)

        /**
         * Stays null until setListener; a click with no listener still dismisses the dialog.
         */
        private var mListener: OnListener? = null

        init {
            setContentView(mBinding.root)
            setCancelable(false)
            setWidth(getDp(550))
            setAnimStyle(BaseDialog.ANIM_IOS)
            mBinding.run {
                // Each button dismisses first, then hands the listener the same dialog, so
                // listener code runs after dismiss has been called.
                tvMessageConfirm.clickWithTrigger { dismiss(); mListener?.onConfirm(getDialog()!!) }
                tvMessageCancel.clickWithTrigger { dismiss(); mListener?.onCancel(getDialog()!!) }
                tvMessageDelete.clickWithTrigger{ dismiss(); mListener?.onDelete(getDialog()!!)
                }
            }
        }

        fun setCancel(@StringRes id: Int): Builder {
            return setCancel(getString(id))
        }

        fun setCancel(text: CharSequence): Builder {
            mBinding.tvMessageCancel.text = text
            return this
        }

        fun setDelete(@StringRes id: Int): Builder {
            return setDelete(getString(id))
        }

        fun setDelete(text: CharSequence): ThreeCheckDialog.Builder {
            mBinding.tvMessageDelete.text = text; return this
        }

        fun setConfirm(@StringRes id: Int): Builder {
            return setConfirm(getString(id))
        }

        fun setConfirm(text: CharSequence): Builder {
            mBinding.tvMessageConfirm.text = text
            return this
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        /**
         * Shares tvMessageMessage with setPoint, so whichever of the two is called last decides
         * the text.
         */
        fun setMessage(text: CharSequence): Builder {
            mBinding.tvMessageMessage.text = text
            return this
        }

        /**
         * Each coordinate gets six decimals, e.g. longitude 116.4 becomes "116.400000", with
         * latitude on a second line; String.format uses the default locale, so the decimal
         * separator can be a comma.
         */
        fun setPoint(point: Point): Builder {
            val sb = getString(R.string.catchx_longitude) + "%.6f".format(
                point.longitude()
            ) + "\n" + getString(R.string.catchx_latitude) + "%.6f".format(point.latitude())
            mBinding.tvMessageMessage.text = sb
            return this
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        override fun create(): BaseDialog {
            val result = super.create()
            // At first only the navigation bar is hidden; the fuller flag set is applied on the
            // first visibility change and on every one after it.
            result.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Re-apply full immersive mode whenever the system bars become visible again
            result.window?.decorView?.setOnSystemUiVisibilityChangeListener {
                result.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            return result
        }
    }

    /**
     * Each callback receives a dialog that dismiss has already been called on.
     */
    interface OnListener {
        /**
         * 点击取消时调用
         */
        fun onCancel(dialog: BaseDialog)

        /**
         * 点击确定时调用
         */
        fun onConfirm(dialog: BaseDialog)

        /**
         * 点击删除时调用
         */
        fun onDelete(dialog: BaseDialog)
    }
}
