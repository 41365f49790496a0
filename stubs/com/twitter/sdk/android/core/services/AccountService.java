// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.3.0, no longer served by Maven
// Central). The sign-in service is not rebuilt: every request fails with "Twitter is not available".
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

/**
 * The account endpoints of the Twitter API.
 */
public interface AccountService {
    Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}
