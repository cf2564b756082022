/*
 * Shows a short toast with the application context from any thread. It does this by posting to the
 * main thread through ThreadUtils.
 */
package com.britetix.util;

import android.widget.Toast;

public class ToastUtils {

    public static void show(final String msg) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
