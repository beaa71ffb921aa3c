// Stand-in for Firebase JobDispatcher, which no registry serves. Job scheduling is not rebuilt:
// schedule answers "not available" and runs nothing.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    /** The answer of schedule: no scheduler is available, the job will not run. */
    public static final int SCHEDULE_RESULT_NOT_AVAILABLE = 1;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return SCHEDULE_RESULT_NOT_AVAILABLE;
    }
}
