// Stand-in for RWidgetHelper (com.github.RuffianZhong:RWidgetHelper androidx, JitPack only, not
// served by Maven Central).
package com.ruffian.library.widget.helper;

import android.widget.TextView;

/**
 * RBaseHelper for text views, adding the normal-state text colour.
 */
public class RTextViewHelper extends RBaseHelper<TextView> {
    private int mTextColorNormal;

    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        mTextColorNormal = color;
        mView.setTextColor(color);
        return this;
    }

    public int getTextColorNormal() {
        return mTextColorNormal;
    }
}
