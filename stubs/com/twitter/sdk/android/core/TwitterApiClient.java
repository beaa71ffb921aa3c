// Stand-in for Twitter Kit's TwitterApiClient (not served by any registry).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    private final AccountService accountService = new AccountService();

    TwitterApiClient() {
    }

    public AccountService getAccountService() {
        return accountService;
    }
}
