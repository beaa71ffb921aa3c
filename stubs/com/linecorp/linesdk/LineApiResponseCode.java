// Stand-in for the LINE SDK response codes (not served by any registry); callers switch on
// SUCCESS and CANCEL, and the stand-in answers INTERNAL_ERROR.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
