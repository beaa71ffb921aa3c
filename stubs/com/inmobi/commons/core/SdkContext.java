// Stand-in for the InMobi SDK's SdkContext, which no registry serves. It only holds the
// Context that com.inmobi.carb.CarbUpdater asks for; it is null until someone sets it.
package com.inmobi.commons.core;

import android.content.Context;

public class SdkContext {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
