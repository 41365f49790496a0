/*
 * Builds a modal dialog with a message and three buttons (confirm, cancel and delete); each button
 * dismisses the dialog and then calls a single listener. The Builder inflates its binding once in
 * init. Its setters write text into that binding and return the builder, so calls can be chained.
 * create() then sets fullscreen and immersive system UI flags on the built dialog's window.
 */
package com.telrolio.catchxfast.ui.dialog

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.mapbox.geojson.Point
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.databinding.CatchxThreeCheckDialogBinding
import com.telrolio.catchxfast.ext.getDp

class ThreeCheckDialog {

    /**
     * Each callback gets the dialog from getDialog() only after dismiss() has already run, so
     * handlers get a dialog that is no longer showing.
     */
    interface OnListener {

        fun onCancel(dialog: BaseDialog)

        fun onConfirm(dialog: BaseDialog)

        fun onDelete(dialog: BaseDialog)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mBinding: CatchxThreeCheckDialogBinding
        /**
         * Stays null until setListener is called; until then the safe calls mean a button click
         * only dismisses the dialog.
         */
        private var mListener: OnListener? = null

        init {
            // Inflated against a temporary FrameLayout without attaching, so the root's layout
            // params are resolved; the root then becomes the content view.
            mBinding = CatchxThreeCheckDialogBinding.inflate(
                LayoutInflater.from(context), FrameLayout(context), false
            )
            setContentView(mBinding.root)
            // Not cancelable, so the three buttons are the intended way to close it.
            setCancelable(false)
            setWidth(getDp(550))
            setAnimStyle(BaseDialog.ANIM_IOS)
            mBinding.tvMessageConfirm.clickWithTrigger {
                dismiss()
                mListener?.onConfirm(getDialog())
            }
            mBinding.tvMessageCancel.clickWithTrigger {
                dismiss()
                mListener?.onCancel(getDialog())
            }
            mBinding.tvMessageDelete.clickWithTrigger {
                dismiss()
                mListener?.onDelete(getDialog())
            }
        }

        /**
         * Each resource-id overload resolves the string and passes it to the CharSequence
         * overload, which writes it straight into the view.
         */
        fun setCancel(@StringRes id: Int): Builder {
            return setCancel(getString(id))
        }

        fun setCancel(text: CharSequence?): Builder {
            mBinding.tvMessageCancel.text = text
            return this
        }

        fun setDelete(@StringRes id: Int): Builder {
            return setDelete(getString(id))
        }

        fun setDelete(text: CharSequence?): Builder {
            mBinding.tvMessageDelete.text = text
            return this
        }

        fun setConfirm(@StringRes id: Int): Builder {
            return setConfirm(getString(id))
        }

        fun setConfirm(text: CharSequence?): Builder {
            mBinding.tvMessageConfirm.text = text
            return this
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?): Builder {
            mBinding.tvMessageMessage.text = text
            return this
        }

        /**
         * Writes to the same view as setMessage, so whichever is called last wins. For example,
         * longitude 116.4 becomes "116.400000" after the longitude label, and latitude follows on
         * a second line. The format uses the default locale, so the decimal separator can differ.
         */
        fun setPoint(point: Point): Builder {
            val longitude = getString(R.string.catchx_longitude)
            val longitudeText = "%.6f".format(point.longitude())
            val latitude = getString(R.string.catchx_latitude)
            val latitudeText = "%.6f".format(point.latitude())
            val result = longitude + longitudeText + "\n" + latitude + latitudeText
            mBinding.tvMessageMessage.text = result
            return this
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        override fun create(): BaseDialog {
            val dialog = super.create()
            // Show the dialog fullscreen with the system bars hidden
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // From API 28 the navigation bar is hidden as well; below that only the status bar is
            // hidden.
            if (Build.VERSION.SDK_INT >= 28) {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            return dialog
        }
    }
}
