/*
 * Switches the app language from three choices and restarts the UI in it. Each click stores the
 * language tag, updates the configuration, calls NetUtil.saveClient and then replaces the task
 * with a new MainActivity.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

/**
 * 语言
 */
public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initView();
    }

    private void initView() {
        v(R.id.tv_language_tw, this);
        v(R.id.tv_language_cn, this);
        v(R.id.tv_language_pt, this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than these three are ignored.
        switch (view.getId()) {
            case R.id.tv_language_tw:
                changeLanguage(LanguageUtil.TAG_TRADITIONAL_CHINESE);
                break;
            case R.id.tv_language_cn:
                changeLanguage(LanguageUtil.TAG_SIMPLIFIED_CHINESE);
                break;
            case R.id.tv_language_pt:
                changeLanguage(LanguageUtil.TAG_PORTUGUESE);
                break;
        }
    }

    /**
     * Stores the choice, sends the new push language and reopens the main screen so every screen
     * and data title is shown in it.
     */
    private void changeLanguage(String language) {
        // apply makes the value visible in memory at once, even though the disk write happens
        // later.
        SPUtils.put(TagUtil.TAG_LANGUAGE, language);
        LanguageUtil.updateLanguage(this, LanguageUtil.getLocale(language));
        NetUtil.saveClient();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK removes every activity in the task, including this one. Each screen is then
        // rebuilt through BaseActivity.attachBaseContext, which reads LanguageUtil.getLanguage(),
        // so none keeps old-language resources.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
