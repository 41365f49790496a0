// Stand-in for RWidgetHelper (com.github.RuffianZhong:RWidgetHelper androidx, JitPack only, not
// served by Maven Central).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * An ImageView whose background colour is set through getHelper().
 */
public class RImageView extends ImageView {
    private final RBaseHelper<RImageView> mHelper;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RBaseHelper<>(this);
    }

    public RBaseHelper<RImageView> getHelper() {
        return mHelper;
    }
}
