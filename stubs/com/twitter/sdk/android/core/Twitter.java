// Stand-in for Twitter Kit's Twitter (not served by any registry). Twitter sign-in is not
// rebuilt, so there is nothing to set up.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {

    public static void initialize(Context context) {
    }
}
