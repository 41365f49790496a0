/*
 * Draws a circular progress indicator: a full rim circle plus a bar arc that either spins or shows
 * a fraction. onMeasure sizes the view from the radius, onSizeChanged places the circle in
 * mBounds, and onDraw reads mIndeterminate, mAngle and mProgress. In spinning mode, each frame
 * advances the angle by the elapsed time and schedules the next frame while the view is visible.
 * setProgress and spin switch between the modes, and resetting mLastTime to 0 makes the next frame
 * start timing without advancing.
 */
package com.telrolio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telrolio.base.R;

/**
 * Round progress wheel: a rim circle with a bar arc over it. Indeterminate (the default) spins
 * the bar at spinSpeed turns per second; otherwise {@link #setProgress(float)} sets how much of
 * the circle the bar covers.
 */
public class ProgressView extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    private int mCircleRadius;
    private boolean mFillRadius;
    private float mSpinSpeed;
    private boolean mIndeterminate;
    private float mProgress;
    private float mAngle;
    private long mLastTime;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        mBarPaint.setColor(a.getColor(R.styleable.ProgressView_barColor, 0xAA000000));
        mBarPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressView_barWidth, 4 * density));
        // The default rim colour has an alpha of 00, so only the bar shows unless rimColor is set.
        mRimPaint.setColor(a.getColor(R.styleable.ProgressView_rimColor, 0x00FFFFFF));
        mRimPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressView_rimWidth, 4 * density));
        mCircleRadius = a.getDimensionPixelSize(R.styleable.ProgressView_circleRadius, (int) (28 * density));
        mFillRadius = a.getBoolean(R.styleable.ProgressView_fillRadius, false);
        mSpinSpeed = a.getFloat(R.styleable.ProgressView_spinSpeed, 0.75f);
        mIndeterminate = a.getBoolean(R.styleable.ProgressView_progressIndeterminate, true);
        a.recycle();
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mRimPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2 the radius is 56 px and the bar is 8 px wide, so the wanted size
        // is 120 px plus padding. resolveSize then fits that to the parent's spec.
        int size = mCircleRadius * 2 + (int) Math.ceil(mBarPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = Math.max(mBarPaint.getStrokeWidth(), mRimPaint.getStrokeWidth());
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // Half of the wider stroke is taken off so the stroke stays inside the content. For
        // example, 120 x 120 content with 8 px strokes allows 56, so a 56 px radius is used as it
        // is. With fillRadius, the content limit is always used.
        float radius = mFillRadius ? Math.min(contentW, contentH) / 2f - stroke / 2f
                : Math.min(mCircleRadius, Math.min(contentW, contentH) / 2f - stroke / 2f);
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        mBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start of 360 with a sweep of 360 draws the whole circle.
        canvas.drawArc(mBounds, 360, 360, false, mRimPaint);
        if (mIndeterminate) {
            long now = SystemClock.uptimeMillis();
            if (mLastTime != 0) {
                // Degrees = elapsed ms x turns per second x 360 / 1000. At 0.75 and 16 ms that is
                // 4.32 degrees, and mod 360 keeps the angle in range. The first frame after
                // mLastTime was reset only records the time.
                mAngle = (mAngle + (now - mLastTime) * mSpinSpeed * 360f / 1000f) % 360f;
            }
            mLastTime = now;
            // Angles count from three o'clock, so subtracting 90 starts the 90-degree bar at
            // twelve o'clock when mAngle is 0.
            canvas.drawArc(mBounds, mAngle - 90, 90, false, mBarPaint);
            if (getVisibility() == VISIBLE) {
                // Only this view's own visibility is checked here. onVisibilityChanged restarts
                // the loop when the view becomes visible again.
                postInvalidateOnAnimation();
            }
        } else {
            // The bar runs clockwise from twelve o'clock; for example, progress 0.25 covers a
            // quarter of the circle.
            canvas.drawArc(mBounds, -90, mProgress * 360f, false, mBarPaint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Restart timing so the bar does not jump after being hidden.
        mLastTime = 0;
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    /** Switches to determinate mode and shows the given fraction (0..1). */
    public void setProgress(float progress) {
        mIndeterminate = false;
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Switches back to the spinning bar. */
    public void spin() {
        mIndeterminate = true;
        mLastTime = 0;
        invalidate();
    }
}
