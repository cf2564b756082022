/*
 * Sets up the process when the app starts. Utils.init must come before initCrashHandler, because
 * SPUtils reaches preferences through Utils.getContext. Any crash trace left by an earlier run is
 * handed to NetUtil before a new handler is chained in front of the existing default one.
 */
package com.welnonex.cdl.ptlearning;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.britetix.util.SPUtils;
import com.britetix.util.Utils;
import com.facebook.FacebookSdk;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

public class PLApplication extends Application {

    private static PLApplication sInstance;

    public static PLApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        LanguageUtil.updateLanguage(this, LanguageUtil.getLocale());
        FacebookSdk.sdkInitialize(this);
        initCrashHandler();
    }

    /**
     * The stack trace of an uncaught crash is kept and sent at the next start.
     */
    private void initCrashHandler() {
        String crashMsg = SPUtils.getString(TagUtil.TAG_CRASH_MESSAGE);
        if (!TextUtils.isEmpty(crashMsg)) {
            NetUtil.sendCrashLogs(crashMsg);
        }
        // The previous handler is kept so the platform's usual crash handling still runs after the
        // trace is stored. If there is none, nothing further happens.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // isCommit is true so the trace reaches disk before the previous handler runs.
                SPUtils.put(TagUtil.TAG_CRASH_MESSAGE, Log.getStackTraceString(e), true);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }
}
