// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. The vendor view draws the sonogram; this one draws the
// received pings plainly with Canvas lines, rectangles and text.
package com.bhsh.fishing.detector.external;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.Locale;

/**
 * A scrolling sonogram: the newest ping is the right-most column. Each column shows the echo
 * strengths from the surface down (unless the basic model is on), the bottom line, and the fish.
 * A depth scale is drawn on the left or right edge.
 */
public class FishingDetectorSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int COLUMN_WIDTH = 4;
    private static final int MAX_COLUMNS = 1024;

    private final ArrayDeque<FishingDetectorData> columns = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile boolean surfaceReady;

    private boolean showFish = true;
    private boolean hideSmallFish;
    private boolean basicModel;
    private boolean leftDepthScale;
    private int depthUnit;
    private float minDepth;
    private int[] fishDrawableResIds = new int[0];
    private Drawable[] fishDrawables;
    private Drawable background;

    public FishingDetectorSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public FishingDetectorSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public FishingDetectorSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    synchronized void addData(FishingDetectorData data) {
        columns.addLast(data);
        while (columns.size() > MAX_COLUMNS) {
            columns.removeFirst();
        }
        redraw();
    }

    synchronized void clear() {
        columns.clear();
        redraw();
    }

    synchronized void setShowFish(boolean showFish) {
        this.showFish = showFish;
        redraw();
    }

    /** Fish model 2 hides small fish (type 1); 1 shows all. */
    synchronized void setFishModel(int model) {
        this.hideSmallFish = model == 2;
        redraw();
    }

    synchronized void setBasicModel(boolean basicModel) {
        this.basicModel = basicModel;
        redraw();
    }

    synchronized void setLeftDepthScale(boolean left) {
        this.leftDepthScale = left;
        redraw();
    }

    /** 0 metres, 1 feet. */
    synchronized void setDepthUnitType(int unit) {
        this.depthUnit = unit;
        redraw();
    }

    synchronized void setMinDepth(float minDepth) {
        this.minDepth = minDepth;
        redraw();
    }

    synchronized void setFishDrawableResId(int small, int medium, int large) {
        fishDrawableResIds = new int[]{small, medium, large};
        fishDrawables = null;
        redraw();
    }

    synchronized void setBgDrawableRes(int resId) {
        try {
            background = ContextCompat.getDrawable(getContext(), resId);
        } catch (RuntimeException e) {
            background = null;
        }
        redraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void redraw() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                drawSonar(canvas);
            }
        } catch (RuntimeException ignored) {
            // The surface went away between the check and the lock.
        } finally {
            if (canvas != null) {
                try {
                    getHolder().unlockCanvasAndPost(canvas);
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /** Draws the current columns onto a canvas of this view's size. */
    synchronized void drawSonar(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int top = getPaddingTop();
        int plotHeight = Math.max(1, height - top - getPaddingBottom());
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.rgb(8, 24, 48));
        }
        int visible = Math.min(columns.size(), width / COLUMN_WIDTH + 1);
        FishingDetectorData[] shown = new FishingDetectorData[visible];
        int skip = columns.size() - visible;
        int k = 0;
        for (FishingDetectorData d : columns) {
            if (skip-- > 0) {
                continue;
            }
            shown[k++] = d;
        }
        // The displayed range is the deepest visible bottom plus 20 %, at least 2 m.
        float range = 2f;
        for (FishingDetectorData d : shown) {
            range = Math.max(range, d.getDepth() * 1.2f);
        }
        range = (float) Math.ceil(range);
        float pxPerMetre = plotHeight / range;

        float lastX = -1, lastY = -1;
        for (int i = 0; i < shown.length; i++) {
            FishingDetectorData d = shown[i];
            float x = width - (shown.length - i) * COLUMN_WIDTH;
            int[] echo = d.getEcho();
            if (!basicModel && echo.length > 0 && d.getRange() > 0) {
                float sampleHeight = d.getRange() / echo.length * pxPerMetre;
                for (int j = 0; j < echo.length; j++) {
                    if (echo[j] <= 0) {
                        continue;
                    }
                    float y = top + j * sampleHeight;
                    if (y > top + plotHeight) {
                        break;
                    }
                    paint.setColor(echoColor(echo[j]));
                    canvas.drawRect(x, y, x + COLUMN_WIDTH, y + Math.max(1f, sampleHeight), paint);
                }
            }
            if (d.getDepth() > 0 && d.getDepth() >= minDepth) {
                float y = top + d.getDepth() * pxPerMetre;
                paint.setColor(Color.rgb(120, 84, 48));
                canvas.drawRect(x, y, x + COLUMN_WIDTH, top + plotHeight, paint);
                if (lastX >= 0) {
                    paint.setColor(Color.rgb(255, 214, 102));
                    paint.setStrokeWidth(3f);
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
            if (showFish) {
                for (FishingDetectorData.Fish fish : d.getFishList()) {
                    if (hideSmallFish && fish.getFishType() == 1) {
                        continue;
                    }
                    drawFish(canvas, fish, x, top + fish.getDepth() * pxPerMetre);
                }
            }
        }
        drawScale(canvas, width, top, plotHeight, range);
    }

    private void drawFish(Canvas canvas, FishingDetectorData.Fish fish, float x, float y) {
        Drawable drawable = fishDrawable(fish.getFishType());
        int size = 12 + 6 * Math.max(1, Math.min(3, fish.getFishType()));
        if (drawable != null) {
            drawable.setBounds((int) x - size, (int) y - size / 2, (int) x + size, (int) y + size / 2);
            drawable.draw(canvas);
        } else {
            paint.setColor(Color.rgb(255, 140, 0));
            canvas.drawCircle(x, y, size / 2f, paint);
        }
    }

    private Drawable fishDrawable(int type) {
        if (fishDrawableResIds.length < 3) {
            return null;
        }
        if (fishDrawables == null) {
            fishDrawables = new Drawable[3];
            for (int i = 0; i < 3; i++) {
                try {
                    fishDrawables[i] = ContextCompat.getDrawable(getContext(), fishDrawableResIds[i]);
                } catch (RuntimeException e) {
                    fishDrawables[i] = null;
                }
            }
        }
        return fishDrawables[Math.max(1, Math.min(3, type)) - 1];
    }

    private void drawScale(Canvas canvas, int width, int top, int plotHeight, float range) {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1f);
        paint.setTextSize(24f);
        float x = leftDepthScale ? 8f : width - 8f;
        paint.setTextAlign(leftDepthScale ? Paint.Align.LEFT : Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float metres = range * i / 4f;
            float y = top + plotHeight * i / 4f;
            float value = depthUnit == 0 ? metres : metres / 0.3048f;
            String label = String.format(Locale.ENGLISH, "%.1f%s", value, depthUnit == 0 ? "m" : "ft");
            canvas.drawLine(leftDepthScale ? 0 : width - 40, y, leftDepthScale ? 40 : width, y, paint);
            canvas.drawText(label, x, Math.max(y - 4, top + 24f), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Strength 1..15 from dark blue through green and yellow to red. */
    static int echoColor(int strength) {
        float f = Math.max(0, Math.min(15, strength)) / 15f;
        if (f < 0.5f) {
            float t = f / 0.5f;
            return Color.rgb(0, (int) (60 + 160 * t), (int) (160 - 120 * t));
        }
        float t = (f - 0.5f) / 0.5f;
        return Color.rgb((int) (255 * t), (int) (220 - 160 * t), 40);
    }
}
