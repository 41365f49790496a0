// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide v2.4.0, JitPack only, not served by
// Maven Central).
package com.app.hubert.guide.model;

import android.view.View;

/**
 * Extra behaviour of one highlighted area: a click listener run when the user taps it.
 */
public class HighlightOptions {
    public final View.OnClickListener onClickListener;

    private HighlightOptions(Builder builder) {
        this.onClickListener = builder.onClickListener;
    }

    public static class Builder {
        private View.OnClickListener onClickListener;

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(this);
        }
    }
}
