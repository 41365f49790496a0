// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.3.0, no longer served by Maven
// Central). The sign-in service is not rebuilt: every request fails with "Twitter is not available".
package com.twitter.sdk.android.core.models;

/**
 * A Twitter user as returned by account/verify_credentials.
 */
public class User {
    public final long id;
    public final String screenName;
    public final String profileImageUrl;

    public User(long id, String screenName, String profileImageUrl) {
        this.id = id;
        this.screenName = screenName;
        this.profileImageUrl = profileImageUrl;
    }
}
