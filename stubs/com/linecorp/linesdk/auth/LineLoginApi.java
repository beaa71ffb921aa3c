// Stand-in for the LINE SDK login API (com.linecorp.linesdk), which no registry serves. LINE
// sign-in is not rebuilt: the login screen closes at once and the result is an error saying
// LINE login is not available.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public class LineLoginApi {

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineLoginActivity.class);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        return LineLoginResult.NOT_AVAILABLE;
    }
}
