// Stand-in for the LINE SDK LineCredential (not served by any registry); the stand-in login never
// yields one.
package com.linecorp.linesdk;

public interface LineCredential {

    LineAccessToken getAccessToken();
}
