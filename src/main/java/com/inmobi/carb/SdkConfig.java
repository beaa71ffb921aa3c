package com.inmobi.carb;

/**
 * SDK settings; CarbConfig holds those of the CARB update.
 */
public class SdkConfig {

    public static class CarbConfig {
        /** GET endpoint that lists the apps. */
        public String url;
        /** POST endpoint that takes the apps not installed. */
        public String submitUrl;
        public String appId;
        public String key;
        /** Least time between two updates. A long, so that times 1000 cannot overflow. */
        public long updateIntervalSeconds;
        /** How many times a failed list request is retried. */
        public int retryCount;
        /** Connect and read timeout of each request. */
        public int timeoutSeconds;
    }
}
