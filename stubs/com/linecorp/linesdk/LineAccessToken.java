// Stand-in for the LINE SDK LineAccessToken (not served by any registry); the stand-in login never
// yields one.
package com.linecorp.linesdk;

public interface LineAccessToken {

    String getAccessToken();
}
