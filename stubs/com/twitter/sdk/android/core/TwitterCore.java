// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.3.0, no longer served by Maven
// Central). The sign-in service is not rebuilt: every request fails with "Twitter is not available".
package com.twitter.sdk.android.core;

/**
 * The Twitter Kit singleton.
 */
public class TwitterCore {
    static final String NOT_AVAILABLE = "Twitter is not available";

    private static volatile TwitterCore instance;
    private final TwitterApiClient apiClient = new TwitterApiClient();

    TwitterCore() {
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            synchronized (TwitterCore.class) {
                if (instance == null) {
                    instance = new TwitterCore();
                }
            }
        }
        return instance;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
