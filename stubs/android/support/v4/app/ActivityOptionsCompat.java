/*
 * Stand-in for the support library's ActivityOptionsCompat (com.android.support:support-v4), named by ARouter 1.5.2's
 * Postcard.withOptionsCompat; Jetifier would have mapped it to AndroidX in a Gradle build.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
