// Stand-in for the LINE SDK's login screen (not served by any registry); it must be declared in
// the app manifest. It signs nobody in: it closes at once with RESULT_CANCELED.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.os.Bundle;

public class LineLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
