// Stand-in for Twitter Kit's AccountService (not served by any registry). Nobody is signed in:
// the call it returns fails with "not signed in" and sends no request.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new NotSignedInCall();
    }

    private static final class NotSignedInCall implements Call<User> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<User> execute() throws IOException {
            executed = true;
            throw new IOException("Twitter: not signed in");
        }

        @Override
        public void enqueue(Callback<User> callback) {
            executed = true;
            callback.onFailure(this, new IOException("Twitter: not signed in"));
        }

        @Override
        public boolean isExecuted() {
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
        public Call<User> clone() {
            return new NotSignedInCall();
        }

        @Override
        public Request request() {
            throw new UnsupportedOperationException("Twitter: not signed in");
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
