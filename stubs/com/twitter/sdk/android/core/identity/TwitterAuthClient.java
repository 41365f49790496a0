// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.3.0, no longer served by Maven
// Central). The sign-in service is not rebuilt: every request fails with "Twitter is not available".
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs a user in with Twitter. Without the service the sign-in fails at once.
 */
public class TwitterAuthClient {
    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        callback.failure(new TwitterException("Twitter is not available"));
    }
}
