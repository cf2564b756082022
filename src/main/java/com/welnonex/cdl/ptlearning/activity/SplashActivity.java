/*
 * Full-screen welcome screen that waits 3.5 seconds and then opens MainActivity. It hides the
 * navigation bar while shown and restores the layout flags before leaving. It finishes itself with
 * a fade. onDestroy cancels the timer, so leaving early does not launch MainActivity.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity {

    private ImageView mSplashIv;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏布局并隐藏底部导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_splash);
        initView();
        initData();
    }

    private void initView() {
        mSplashIv = v(R.id.iv_splash);
    }

    private void initData() {
        // The total is 3500 ms; the 1000 ms tick does nothing because onTick is empty.
        mTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The hide-navigation flags are dropped, keeping only the fullscreen-layout and
                // stable flags, before the next screen starts.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setBackgroundDrawable(null);
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_exit);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting MainActivity after this screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
