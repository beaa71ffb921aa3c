// Stand-in for Firebase JobDispatcher's Job (not served by any registry). Since nothing is
// scheduled, a job keeps none of what the caller set.
package com.firebase.jobdispatcher;

public class Job {

    Job() {
    }

    public static class Builder {

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job();
        }
    }
}
