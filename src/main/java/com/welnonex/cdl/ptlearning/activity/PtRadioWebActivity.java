/*
 * Runs WebActivity's page screen unchanged, as a separate activity class started through the
 * shared start method.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Context;

/**
 * 葡文广播详情
 */
public class PtRadioWebActivity extends WebActivity {

    public static void start(Context context, String headerText, String title, String url) {
        start(context, PtRadioWebActivity.class, headerText, title, url);
    }
}
