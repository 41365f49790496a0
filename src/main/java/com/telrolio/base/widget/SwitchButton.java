package com.telrolio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.telrolio.base.R;

/**
 * On/off switch: a rounded track (sbtn_check_bg when on, sbtn_un_check_bg when off; a colour or
 * a drawable) with a round white thumb at the matching end.
 *
 * A tap toggles it and notifies the {@link OnCheckedChangeListener}; a click listener the screen
 * sets runs after the toggle, reads the new state, and may put it back (for example when a
 * confirmation is cancelled).
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private Drawable mCheckedBg;
    private Drawable mUncheckedBg;
    private int mCheckedColor = 0xFF00B0FF;
    private int mUncheckedColor = 0xFFBDBDBD;
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mChecked = a.getBoolean(R.styleable.SwitchButton_android_checked, false);
        setEnabled(a.getBoolean(R.styleable.SwitchButton_android_enabled, true));
        TypedValue value = new TypedValue();
        if (a.getValue(R.styleable.SwitchButton_sbtn_check_bg, value)) {
            if (isColor(value)) {
                mCheckedColor = value.data;
            } else {
                mCheckedBg = a.getDrawable(R.styleable.SwitchButton_sbtn_check_bg);
            }
        }
        if (a.getValue(R.styleable.SwitchButton_sbtn_un_check_bg, value)) {
            if (isColor(value)) {
                mUncheckedColor = value.data;
            } else {
                mUncheckedBg = a.getDrawable(R.styleable.SwitchButton_sbtn_un_check_bg);
            }
        }
        a.recycle();
        mThumbPaint.setColor(0xFFFFFFFF);
        setClickable(true);
    }

    private static boolean isColor(TypedValue value) {
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Sets the state; the listener hears only real changes.
     */
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Sets the state; with notify false the listener isn't told (the screen puts the switch back itself).
     */
    public void setChecked(boolean checked, boolean notify) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (notify && mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    /** Shows the state without telling the listener. */
    public void setIsOpen(boolean open) {
        setChecked(open, false);
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        Drawable bg = mChecked ? mCheckedBg : mUncheckedBg;
        if (bg != null) {
            bg.setBounds((int) left, (int) top, (int) (left + w), (int) (top + h));
            bg.draw(canvas);
        } else {
            mTrackPaint.setColor(mChecked ? mCheckedColor : mUncheckedColor);
            mRect.set(left, top, left + w, top + h);
            canvas.drawRoundRect(mRect, h / 2f, h / 2f, mTrackPaint);
        }
        float radius = h / 2f - h / 10f;
        float cx = mChecked ? left + w - h / 2f : left + h / 2f;
        // Disabled switches draw their thumb dimmed.
        mThumbPaint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawCircle(cx, top + h / 2f, radius, mThumbPaint);
    }
}
