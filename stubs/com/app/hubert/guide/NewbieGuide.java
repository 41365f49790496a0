// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide v2.4.0, JitPack only, not served by
// Maven Central).
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: NewbieGuide.with(activity or fragment) starts a guide Builder.
 */
public final class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
