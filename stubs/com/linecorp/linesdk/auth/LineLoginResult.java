// Stand-in for the LINE SDK LineLoginResult (not served by any registry). The only result there
// is: an error, with no credential and no profile.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    static final LineLoginResult NOT_AVAILABLE = new LineLoginResult();

    private LineLoginResult() {
    }

    public LineApiResponseCode getResponseCode() {
        return LineApiResponseCode.INTERNAL_ERROR;
    }

    public LineCredential getLineCredential() {
        return null;
    }

    public LineProfile getLineProfile() {
        return null;
    }

    public LineApiError getErrorData() {
        return new LineApiError("LINE login is not available");
    }
}
