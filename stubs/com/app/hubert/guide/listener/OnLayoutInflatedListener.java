// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide v2.4.0, JitPack only, not served by
// Maven Central).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Called once a guide page's layout is inflated and shown, to wire up its views.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
