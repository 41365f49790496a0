/*
 * Builds a notice dialog that closes itself. The Builder sets up the toast layout, setType picks
 * the icon and setMessage the text. create applies the stored type again before the base builder
 * makes the dialog. Because the builder listens to its own show event, the dismiss timer starts
 * when the dialog appears, not when it is built.
 */
package com.telrolio.socialbase.widget.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.socialbase.R

/**
 * Short notice dialog: an icon (done / error / warning) above a message. It closes itself after
 * [DURATION_MS] once shown.
 */
class ToastDialog {

    /**
     * WARN is also the starting type, so a dialog built without setType shows the warning icon.
     */
    enum class Type {
        /** 完成 */
        FINISH,

        /** 错误 */
        ERROR,

        /** 警告 */
        WARN
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open. It goes away
     * through the timer posted in onShow or an explicit dismiss.
     */
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseDialog.OnShowListener {

        private val mMessageView: TextView
        private val mIconView: ImageView
        private var mType = Type.WARN

        init {
            setContentView(R.layout.sbase_dialog_toast)
            setAnimStyle(BaseDialog.ANIM_SCALE)
            setCancelable(false)
            mMessageView = findViewById(R.id.tv_toast_message)
            mIconView = findViewById(R.id.iv_toast_icon)
            addOnShowListener(this)
        }

        /**
         * Every Type maps to a drawable, so the when needs no else branch.
         */
        fun setType(type: Type): Builder {
            mType = type
            mIconView.setImageResource(
                when (type) {
                    Type.FINISH -> R.drawable.sbase_tips_finish_ic
                    Type.ERROR -> R.drawable.sbase_tips_error_ic
                    Type.WARN -> R.drawable.sbase_tips_warning_ic
                }
            )
            return this
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?): Builder {
            mMessageView.text = text
            return this
        }

        override fun create(): BaseDialog {
            // The icon follows the type even when setType was never called.
            setType(mType)
            return super.create()
        }

        override fun onShow(dialog: BaseDialog) {
            postDelayed({ dismiss() }, DURATION_MS)
        }
    }

    companion object {
        /** How long the notice stays up. */
        const val DURATION_MS = 2000L
    }
}
