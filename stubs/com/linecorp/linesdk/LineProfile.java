// Stand-in for the LINE SDK LineProfile (not served by any registry); the stand-in login never
// yields one.
package com.linecorp.linesdk;

import android.net.Uri;

public interface LineProfile {

    String getUserId();

    String getDisplayName();

    Uri getPictureUrl();
}
