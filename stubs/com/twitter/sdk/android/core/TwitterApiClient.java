// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.3.0, no longer served by Maven
// Central). The sign-in service is not rebuilt: every request fails with "Twitter is not available".
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Gives the Twitter API services. Without the service every call fails.
 */
public class TwitterApiClient {
    private final AccountService accountService = (includeEntities, skipStatus, includeEmail) -> new UnavailableCall<>();

    public AccountService getAccountService() {
        return accountService;
    }

    /** A call that never reaches a server: it always fails with "Twitter is not available". */
    private static final class UnavailableCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            markExecuted();
            throw new IOException(TwitterCore.NOT_AVAILABLE);
        }

        @Override
        public void enqueue(retrofit2.Callback<T> callback) {
            markExecuted();
            callback.onFailure(this, new TwitterException(TwitterCore.NOT_AVAILABLE));
        }

        private synchronized void markExecuted() {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new UnavailableCall<>();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
