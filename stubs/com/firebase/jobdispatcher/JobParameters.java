// Stand-in for Firebase JobDispatcher's JobParameters (not served by any registry); callers only
// name the type.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
