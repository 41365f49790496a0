package com.telrolio.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.telrolio.base.R

/**
 * Light waiting dialog (base_dialog_loading_light): a card with a message and no dimmed
 * background, e.g. while a map style loads.
 */
class LoadingLightDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mMessageView: TextView

        init {
            val root = LayoutInflater.from(context)
                .inflate(R.layout.base_dialog_loading_light, FrameLayout(context), false)
            mMessageView = root.findViewById(R.id.tv_wait_message)
            setContentView(root)
            setAnimStyle(BaseDialog.ANIM_SCALE)
            setBackgroundDimEnabled(false)
            setCancelable(false)
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        /**
         * An empty message hides the text line.
         */
        fun setMessage(text: CharSequence?): Builder {
            mMessageView.text = text
            mMessageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }
    }
}
