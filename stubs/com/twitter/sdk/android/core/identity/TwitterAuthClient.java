// Stand-in for Twitter Kit's TwitterAuthClient (not served by any registry); LoginActivity only
// declares a field of this type.
package com.twitter.sdk.android.core.identity;

public class TwitterAuthClient {
}
