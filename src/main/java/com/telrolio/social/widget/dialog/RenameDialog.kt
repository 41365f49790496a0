/*
 * Asks for a new name in a text field and hands it to an OnRename callback. The keyboard's Done
 * action and the confirm button both pass the field's current text and then call dismiss. A
 * counter under the field shows the typed length against 20. show raises the soft keyboard after a
 * short delay, and dismiss is overridden to hide the keyboard before closing, so both confirm
 * paths go through that hiding step.
 */
package com.telrolio.social.widget.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.databinding.SocialDialogRenameBinding

class RenameDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var onResult: OnRename? = null
        private val mBinding: SocialDialogRenameBinding =
            SocialDialogRenameBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        private var name: String = ""

        init {
            setContentView(mBinding.root)
            setAnimStyle(BaseDialog.ANIM_BOTTOM)

            // Returning true consumes Done so the dialog handles it; other actions return false
            // and keep their default behaviour.
            mBinding.etName.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    onResult?.rename(mBinding.etName.text.toString())
                    dismiss()
                    true
                }else false
            }

            mBinding.etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Only displays the count, so seven characters give "7/20"; nothing in this
                    // listener stops input beyond 20.
                    mBinding.tvLimit.text = s?.length.toString() + "/20"
                }

            })

            mBinding.btnConfirm.clickWithTrigger {
                onResult?.rename(mBinding.etName.text.toString())
                dismiss()
            }
        }

        fun setOnRename(onResult: OnRename): Builder {
            this.onResult = onResult
            return this
        }

        /**
         * Fills the field and places the cursor after the last character, so typing appends to the
         * existing name.
         */
        fun setName(name: String): Builder {
            this.name = name
            mBinding.etName.setText(name)
            mBinding.etName.setSelection(name.length)
            return this
        }

        override fun show() {
            // The focus and keyboard request runs 200 ms later, after super.show below has put the
            // dialog on screen, because the soft keyboard is shown only for a focused view in a
            // visible window.
            postDelayed({
                // 自动弹出软键盘
                mBinding.etName.requestFocus()
                mBinding.etName.requestFocusFromTouch()
                getSystemService(InputMethodManager::class.java).showSoftInput(
                    mBinding.etName,
                    0
                );
            }, 200)
            super.show()
        }

        override fun dismiss() {
            // Hides the keyboard while the field still has a window token, before the dialog
            // window goes away.
            getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(
                mBinding.etName.windowToken,
                0
            )
            super.dismiss()
        }
    }

    /**
     * A fun interface, so callers can pass a lambda to setOnRename.
     */
    fun interface OnRename {
        fun rename(name: String)
    }
}
