package com.plugin.safety.tool;

import android.content.Context;

/**
 * Holds the application context that the map and track helpers work in.
 */
public class UtilsContextOfGaode {
    private static Context context;

    public static void init(Context context) {
        UtilsContextOfGaode.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
