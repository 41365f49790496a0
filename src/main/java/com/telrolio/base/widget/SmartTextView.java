package com.telrolio.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that is shown only while it has text: setting empty text hides it (GONE), setting
 * text again shows it. Dialogs use this to drop an unused title or button.
 */
public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        this(context, null);
    }

    public SmartTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SmartTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshVisibility();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refreshVisibility();
    }

    private void refreshVisibility() {
        // setText runs from the super constructor too, before anything else is set up.
        if (TextUtils.isEmpty(getText())) {
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }
}
