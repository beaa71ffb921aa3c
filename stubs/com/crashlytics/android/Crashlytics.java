// Stand-in for Crashlytics (Fabric), which no registry serves. Crash reporting is not rebuilt:
// the calls MainActivity makes do nothing.
package com.crashlytics.android;

public class Crashlytics {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setInt(String key, int value) {
    }

    public static void log(int priority, String tag, String msg) {
    }
}
