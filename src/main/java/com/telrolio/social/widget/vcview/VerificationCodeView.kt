package com.telrolio.social.widget.vcview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.telrolio.socialbase.ext.getDp

/**
 * Row of one-digit cells (MyEditText) for an email verification code. Typing moves to the next
 * cell, delete on an empty cell moves back, and a pasted code of full length fills every cell.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnCodeFinishListener {
        /**
         * Called on every change with the digits entered so far.
         */
        fun onTextChange(view: View, content: String)

        /**
         * Called once every cell holds a digit.
         */
        fun onComplete(view: View, content: String)
    }

    private val cellCount = 6
    private val cells = ArrayList<MyEditText>()
    private var listener: OnCodeFinishListener? = null
    private var filling = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (i in 0 until cellCount) {
            val cell = MyEditText(context).apply {
                gravity = Gravity.CENTER
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(1))
                isCursorVisible = false
                setCodePasteListener(object : MyEditText.OnCodePasteListener {
                    override fun onCode(code: String) {
                        fillCode(code)
                    }
                })
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (filling) return
                        if (!s.isNullOrEmpty() && i < cellCount - 1) cells[i + 1].requestFocus()
                        notifyChange()
                    }
                })
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                        && text.isNullOrEmpty() && i > 0
                    ) {
                        cells[i - 1].setText("")
                        cells[i - 1].requestFocus()
                        true
                    } else false
                }
            }
            val size = 44.getDp()
            addView(cell, LayoutParams(size, size).apply {
                if (i > 0) marginStart = 8.getDp()
            })
            cells.add(cell)
        }
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener) {
        this.listener = listener
    }

    /**
     * Clears every cell and puts the focus on the first one.
     */
    fun setEmpty() {
        filling = true
        cells.forEach { it.setText("") }
        filling = false
        cells[0].requestFocus()
        listener?.onTextChange(this, "")
    }

    /**
     * A pasted or auto-filled code: taken only when it is exactly one digit per cell.
     */
    private fun fillCode(code: String) {
        val digits = code.trim()
        if (digits.length != cellCount || !digits.all { it.isDigit() }) return
        filling = true
        cells.forEachIndexed { index, cell -> cell.setText(digits[index].toString()) }
        filling = false
        cells.last().requestFocus()
        notifyChange()
    }

    private fun notifyChange() {
        val content = cells.joinToString("") { it.text?.toString() ?: "" }
        listener?.onTextChange(this, content)
        if (content.length == cellCount) listener?.onComplete(this, content)
    }
}
