/*
 * Adds a tap-to-clear icon to an editable field and can reformat the text as a grouped phone
 * number. Every text change and every focus change goes through updateClearIcon, which puts the
 * icon into the end compound slot only while the field is focused and not empty. onTouchEvent
 * clears the text when an up event lands on that icon. afterTextChanged also rewrites the text in
 * place, and mFormatting stops that rewrite from being formatted again.
 */
package com.telrolio.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.telrolio.base.R;

/**
 * EditText with a clear icon at the end, shown while it has focus and text; tapping the icon
 * empties the field. With is_format_phone the digits are grouped as "138 1234 5678" while typing.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable mClearDrawable;
    private final boolean mFormatPhone;
    /**
     * True only while afterTextChanged is replacing the text itself. The nested afterTextChanged
     * call that replace triggers sees the flag and skips formatting.
     */
    private boolean mFormatting;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        mFormatPhone = a.getBoolean(R.styleable.ClearEditText_is_format_phone, false);
        a.recycle();
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.base_clear_edit);
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(this);
        // A View keeps only one focus listener. If a caller sets its own listener later, it
        // replaces this one, and the icon then updates only on text changes.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The icon sits inside the end padding; layout direction decides which side that is.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // Example, left to right: width 300, right padding 20 and an icon 40 wide. An up event
            // at any x greater than 240 clears the field.
            boolean onIcon = rtl
                    ? x < getPaddingLeft() + end.getBounds().width()
                    : x > getWidth() - getPaddingRight() - end.getBounds().width();
            if (onIcon) {
                // setText runs afterTextChanged, which hides the icon again. Returning true keeps
                // the up event from reaching the text view.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
        if (!mFormatPhone || mFormatting) {
            return;
        }
        // Only spaces are stripped, so other characters stay and are grouped the same way as
        // digits: first three, then four, then the rest. "13812345678" becomes "138 1234 5678",
        // and a fourth character typed after "138" gets a space before it.
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // The text is replaced only when the grouping differs from what is already there, which
        // avoids an edit (and a cursor disturbance) on every keystroke.
        if (!formatted.toString().equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
        }
    }
}
