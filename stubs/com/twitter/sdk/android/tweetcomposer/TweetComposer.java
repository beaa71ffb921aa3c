// Stand-in for Twitter Kit's TweetComposer (not served by any registry). There is no tweet
// composer: show() offers the link through the system share sheet.
package com.twitter.sdk.android.tweetcomposer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, url == null ? "" : url.toString());
            try {
                context.startActivity(Intent.createChooser(send, null));
            } catch (ActivityNotFoundException e) {
                Log.w("TweetComposer", "no app can share the link", e);
            }
        }
    }
}
