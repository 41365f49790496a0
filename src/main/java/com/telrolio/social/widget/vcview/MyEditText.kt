/*
 * EditText that passes text to an OnCodePasteListener from two paths. Choosing paste from the text
 * menu sends the clipboard's first item before the default paste runs. Each commitText from the
 * input method goes through PromotionInputConnection, which sends the text and then commits it as
 * usual.
 */
package com.telrolio.social.widget.vcview

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class MyEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr), MenuItem.OnMenuItemClickListener {

    /**
     * Menu items that use this view as their listener take the same path as the text context menu,
     * including the paste reporting.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return onTextContextMenuItem(item.itemId)
    }

    /**
     * Returns what the default handling returns, so the paste still lands in the field after the
     * listener has seen the clipboard text.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            // 粘贴，会调用 onTextContextMenuItem，但是这个时候并没有设置到 EditText 里面
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (cmb != null && cmb.hasPrimaryClip()) {
                val text = cmb.primaryClip?.getItemAt(0)!!.text.toString()
                pasteListener?.onCode(text)
            }
        }
        return super.onTextContextMenuItem(id)
    }

    private var pasteListener: OnCodePasteListener? = null

    fun setCodePasteListener(listener: OnCodePasteListener) {
        pasteListener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Wraps the default connection with mutable set to true; the wrapper only adds the
        // listener call.
        return PromotionInputConnection(super.onCreateInputConnection(outAttrs), true)
    }


    // 将输入法提交的文字回调给 pasteListener
    private inner class PromotionInputConnection(target: InputConnection?, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            if (pasteListener != null) {
                pasteListener?.onCode(text.toString())
                if (text != null && !text.toString().isBlank() && text.length != 6) {
                    return super.commitText(text, newCursorPosition)
                }
            }
            return super.commitText(text, newCursorPosition)
        }

    }

    interface OnCodePasteListener {
        fun onCode(code: String)
    }
}
