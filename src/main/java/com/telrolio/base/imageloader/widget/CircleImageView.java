/*
 * Clips an ImageView's normal drawing to a circle, with an optional background disc and ring. The
 * constructor reads attributes into the border and background paints and the overlay flag.
 * onSizeChanged and setBorderWidth call updateBounds, which derives the centre, both radii and the
 * clip path from size, padding and border width. onDraw paints the background disc, draws the
 * image through the clip, and strokes the ring last so it lies on top.
 */
package com.telrolio.base.imageloader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telrolio.base.R;

/**
 * ImageView cut to a circle (avatars). Optional attributes: civ_border_width / civ_border_color
 * (or border_width / border_color) for a ring, civ_border_overlay to draw the ring over the image
 * instead of around it, and civ_circle_background_color behind transparent images.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private boolean mBorderOverlay;
    private float mCx;
    private float mCy;
    private float mImageRadius;
    private float mBorderRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // The civ_ attributes win; border_width and border_color only serve as their defaults, and
        // the colour falls back to opaque black.
        int borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        int borderColor = a.getColor(R.styleable.CircleImageView_border_color, 0xFF000000);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, borderWidth);
        mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, borderColor));
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        // The default of 0 is transparent, which onDraw treats as no background.
        mBackgroundPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_circle_background_color, 0));
        a.recycle();
        // A stroke is centred on its circle, which is why updateBounds puts the ring radius half a
        // border width inside the edge.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // Any other scale type becomes CENTER_CROP; a later setScaleType call can still change it.
        if (getScaleType() != ScaleType.CENTER_CROP && getScaleType() != ScaleType.CENTER_INSIDE) {
            // A circle shows a square image best when it is cropped to fill.
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        // The radii depend on the border width, so they are recomputed from the current size
        // before redrawing.
        updateBounds(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    private void updateBounds(int w, int h) {
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentW, contentH) / 2f;
        mCx = getPaddingLeft() + contentW / 2f;
        mCy = getPaddingTop() + contentH / 2f;
        // Example: 100×100, no padding, 4 px border gives radius 50 and ring radius 48, so the
        // stroke covers 46 to 50. The image radius is 46, or 50 with overlay, so the ring then
        // covers the image edge.
        mBorderRadius = radius - mBorderWidth / 2f;
        mImageRadius = mBorderOverlay ? radius : radius - mBorderWidth;
        mClipPath.reset();
        // Clamped at 0 when the border is wider than the radius.
        mClipPath.addCircle(mCx, mCy, Math.max(0f, mImageRadius), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundPaint.getColor() != 0) {
            canvas.drawCircle(mCx, mCy, mImageRadius, mBackgroundPaint);
        }
        // Saved and restored so the clip applies only to the image, not to the ring drawn after
        // it.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            canvas.drawCircle(mCx, mCy, mBorderRadius, mBorderPaint);
        }
    }
}
