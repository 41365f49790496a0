// Stand-in for ToastUtils (com.github.getActivity:ToastUtils 10.x, JitPack only, not served by
// Maven Central).
package com.hjq.toast;

import android.app.Application;
import android.util.Log;

/**
 * Static entry point: init once with the application and a strategy, then show from any thread.
 */
public final class ToastUtils {
    private static final String TAG = "ToastUtils";

    private static Application sApplication;
    private static ToastStrategy sStrategy;

    private ToastUtils() {
    }

    public static void init(Application application, ToastStrategy strategy) {
        sApplication = application;
        sStrategy = strategy;
        strategy.registerStrategy(application);
    }

    /** Shows a string resource. */
    public static void show(int id) {
        checkInit();
        show(sApplication.getResources().getText(id));
    }

    /** Shows text; null or empty text shows nothing. */
    public static void show(CharSequence text) {
        checkInit();
        if (text == null || text.length() == 0) {
            Log.w(TAG, "empty toast text ignored");
            return;
        }
        sStrategy.showToast(text);
    }

    private static void checkInit() {
        if (sApplication == null || sStrategy == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
    }
}
