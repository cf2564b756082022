/*
 * Holds the application context that the other utilities read. getContext returns null until init
 * has run, and PLApplication.onCreate calls init early for this reason.
 */
package com.britetix.util;

import android.content.Context;

public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context rather than the passed one, so no activity is held past
        // its life.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
