// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.3.0, no longer served by Maven
// Central). The sign-in service is not rebuilt: every request fails with "Twitter is not available".
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A retrofit callback split into success(Result) for 2xx responses and failure(TwitterException)
 * for everything else.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            failure(new TwitterException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(t instanceof TwitterException ? (TwitterException) t : new TwitterException("Request Failure", t));
    }
}
