/*
 * Base for the app's activities. It builds each one's context from the chosen language and holds
 * the screen in portrait unless a subclass opts out.
 */
package com.welnonex.cdl.ptlearning.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.britetix.util.base.BaseLibActivity;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;

public abstract class BaseActivity extends BaseLibActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before any resources are loaded, so strings and layouts resolve
        // in the language from LanguageUtil.getLanguage().
        super.attachBaseContext(LanguageUtil.getBaseContext(newBase, LanguageUtil.getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and each subclass can decide through
        // canSetRequestedOrientation.
        if (canSetRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Screens that must not be held in portrait, such as translucent ones, return false.
     */
    protected boolean canSetRequestedOrientation() {
        return true;
    }
}
