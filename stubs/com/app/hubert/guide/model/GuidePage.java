// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide v2.4.0, JitPack only, not served by
// Maven Central).
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the views to highlight, the layout drawn over the dimmed screen, and
 * whether a tap anywhere closes the page.
 */
public class GuidePage {
    /** A highlighted view, or an area of the screen, and its options (null when it has none). */
    public static final class HighLight {
        public final View view;
        public final android.graphics.RectF rect;
        public final HighlightOptions options;

        HighLight(View view, HighlightOptions options) {
            this(view, null, options);
        }

        HighLight(View view, android.graphics.RectF rect, HighlightOptions options) {
            this.view = view;
            this.rect = rect;
            this.options = options;
        }
    }

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutResId;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLightWithOptions(view, null);
    }

    public GuidePage addHighLight(android.graphics.RectF rect) {
        highLights.add(new HighLight(null, rect, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, options));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        this.layoutResId = resId;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
