// Stand-in for Twitter Kit's TwitterSession (not served by any registry). The stand-in login never
// makes one; callers only name the type.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private TwitterSession() {
    }
}
