/*
 * Writes debug-level logs under two fixed tags, so network and push messages can be filtered
 * apart.
 */
package com.britetix.util;

import android.util.Log;

public class LogUtils {

    public static void net(String msg) {
        Log.d("net", msg);
    }

    public static void push(String msg) {
        Log.d("push", msg);
    }
}
