/*
 * Builds a pressed/normal rounded background from layout attributes at construction time and draws
 * an optional second label at the right edge over the normal text. The constructor reads every
 * attribute once, makes two GradientDrawables through shape and wraps them in a StateListDrawable.
 * onDraw paints mRightText after the regular text, and setRightText swaps the label and redraws.
 */
package com.telrolio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrolio.base.R;

/**
 * TextView that draws its own rounded background from layout attributes, so buttons need no
 * drawable file: colorNormal / colorPressed fill, corners (or one radius per corner), strokeColor
 * and strokeWidth. rightText is an extra label drawn at the right end, in rightTextColor and
 * rightTextSize.
 */
public class MyTextView extends AppCompatTextView {

    private String mRightText;
    private final Paint mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // hasValue is checked rather than the colour itself, so a fill that is explicitly set to a
        // transparent colour still builds the background.
        boolean hasFill = a.hasValue(R.styleable.MyTextView_colorNormal);
        int colorNormal = a.getColor(R.styleable.MyTextView_colorNormal, 0);
        // Without a pressed colour the button keeps its normal colour while pressed.
        int colorPressed = a.getColor(R.styleable.MyTextView_colorPressed, colorNormal);
        float corners = a.getDimension(R.styleable.MyTextView_corners, 0f);
        // Each corner falls back to corners. For example, corners=8dp with only leftTopCorner=0
        // rounds the other three corners.
        float leftTop = a.getDimension(R.styleable.MyTextView_leftTopCorner, corners);
        float rightTop = a.getDimension(R.styleable.MyTextView_rightTopCorner, corners);
        float rightBottom = a.getDimension(R.styleable.MyTextView_rightBottomCorner, corners);
        float leftBottom = a.getDimension(R.styleable.MyTextView_leftBottomCorner, corners);
        int strokeColor = a.getColor(R.styleable.MyTextView_strokeColor, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.MyTextView_strokeWidth, 0);
        mRightText = a.getString(R.styleable.MyTextView_rightText);
        // Colour and size default to the text colour and size as they are at construction. Later
        // setTextColor or setTextSize calls don't change the right label.
        mRightPaint.setColor(a.getColor(R.styleable.MyTextView_rightTextColor, getCurrentTextColor()));
        mRightPaint.setTextSize(a.getDimension(R.styleable.MyTextView_rightTextSize, getTextSize()));
        a.recycle();

        // With neither a fill colour nor a positive stroke, the background from the theme or
        // layout is kept.
        if (hasFill || strokeWidth > 0) {
            // GradientDrawable takes an x and a y radius for each corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            float[] radii = {leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
            StateListDrawable background = new StateListDrawable();
            // The pressed state is added first because StateListDrawable uses the first matching
            // entry, and the empty state set below matches every state.
            background.addState(new int[]{android.R.attr.state_pressed},
                    shape(colorPressed, radii, strokeColor, strokeWidth));
            background.addState(new int[]{}, shape(colorNormal, radii, strokeColor, strokeWidth));
            setBackground(background);
        }
    }

    private static GradientDrawable shape(int color, float[] radii, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public void setRightText(@Nullable String text) {
        mRightText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mRightText)) {
            float width = mRightPaint.measureText(mRightText);
            Paint.FontMetrics fm = mRightPaint.getFontMetrics();
            // Vertically centred, inside the right padding.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            // The label is right-aligned against the padding edge, and nothing reserves room for
            // it, so padding must keep the main text clear. Baseline example: height 100, ascent
            // -30 and descent 8 give 50 + 11 = 61.
            canvas.drawText(mRightText, getWidth() - getPaddingRight() - width, baseline, mRightPaint);
        }
    }
}
