// Stand-in for RWidgetHelper (com.github.RuffianZhong:RWidgetHelper androidx, JitPack only, not
// served by Maven Central).
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Keeps the "normal state" look of an R-widget. setBackgroundColorNormal fills the view's
 * background with a solid colour (a GradientDrawable, so a shape set before keeps its corners).
 */
public class RBaseHelper<T extends View> {
    protected final T mView;
    private int mBackgroundColorNormal;

    public RBaseHelper(T view) {
        mView = view;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        Drawable background = mView.getBackground();
        GradientDrawable drawable;
        if (background instanceof GradientDrawable) {
            drawable = (GradientDrawable) background.mutate();
        } else {
            drawable = new GradientDrawable();
        }
        drawable.setColor(color);
        mView.setBackground(drawable);
        return this;
    }

    public int getBackgroundColorNormal() {
        return mBackgroundColorNormal;
    }
}
