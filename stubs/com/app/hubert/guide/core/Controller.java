// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide v2.4.0, JitPack only, not served by
// Maven Central).
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Shows the pages of a guide in an overlay added to the activity's decor view: the screen is
 * dimmed except for the highlighted views, and the page layout is drawn on top. remove() takes
 * the overlay away; showPage(i) switches to page i.
 */
public class Controller {
    private static final String PREFS_NAME = "NewbieGuide";
    private static final int DIM_COLOR = 0xb2000000;

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout currentLayout;
    private int currentIndex = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless this label has been shown showCounts times already. */
    public void show() {
        int shown = prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) {
            return;
        }
        if (builder.guidePages.isEmpty()) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
    }

    /** Replaces the page on screen with page position. */
    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) {
            throw new IndexOutOfBoundsException("The Guide page position is out of range. current:"
                    + position + ", range: [ 0, " + builder.guidePages.size() + " )");
        }
        removeLayout();
        currentIndex = position;
        GuidePage page = builder.guidePages.get(position);
        ViewGroup decorView = (ViewGroup) builder.activity.getWindow().getDecorView();
        GuideLayout layout = new GuideLayout(builder.activity, page);
        decorView.addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = layout;
        if (page.getLayoutResId() != 0) {
            View content = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(content);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(content, this);
            }
        }
    }

    /** Shows the page after the current one, or removes the guide after the last page. */
    private void showNextPage() {
        if (currentIndex + 1 < builder.guidePages.size()) {
            showPage(currentIndex + 1);
        } else {
            remove();
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        removeLayout();
        currentIndex = -1;
    }

    private void removeLayout() {
        GuideLayout layout = currentLayout;
        currentLayout = null;
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    /** The overlay of one page. It takes all touches so the screen below is not reachable. */
    @SuppressLint("ViewConstructor")
    private final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect viewRect = new Rect();
        private final int[] location = new int[2];
        private float downX;
        private float downY;

        GuideLayout(Activity activity, GuidePage page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(DIM_COLOR);
            for (GuidePage.HighLight highLight : page.getHighLights()) {
                if (highLight.rect != null) {
                    canvas.drawRect(highLight.rect, clearPaint);
                } else if (highLightRect(highLight.view)) {
                    canvas.drawRect(new RectF(viewRect), clearPaint);
                }
            }
        }

        /** Puts the bounds of view, in this layout's coordinates, into viewRect. */
        private boolean highLightRect(View view) {
            if (view == null || !view.isShown()) {
                return false;
            }
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            getLocationInWindow(location);
            left -= location[0];
            top -= location[1];
            viewRect.set(left, top, left + view.getWidth(), top + view.getHeight());
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    onTap(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            return true;
        }

        private void onTap(float x, float y) {
            for (GuidePage.HighLight highLight : page.getHighLights()) {
                if (highLight.options != null && highLight.options.onClickListener != null
                        && highLightRect(highLight.view)
                        && viewRect.contains((int) x, (int) y) && viewRect.contains((int) downX, (int) downY)) {
                    highLight.options.onClickListener.onClick(highLight.view);
                    return;
                }
            }
            if (page.isEverywhereCancelable()) {
                showNextPage();
            }
        }
    }
}
