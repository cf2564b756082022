/*
 * Shows one item's web page. The static start methods put headerText, title and url into the
 * intent, and onCreate reads them back under the same keys. initPrepare fills mTitle and mUrl,
 * initView binds the views, and initData, which needs both, runs last.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.britetix.util.widget.CustomHeader;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;

/**
 * Shows an item's page under the header text and the item title; the header's right icon shares
 * it.
 */
public class WebActivity extends BaseActivity {

    public static void start(Context context, String headerText, String title, String url) {
        start(context, WebActivity.class, headerText, title, url);
    }

    /**
     * Package-private and given the class to start, so PtRadioWebActivity reuses it.
     */
    static void start(Context context, Class<?> cls, String headerText, String title, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("headerText", headerText);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private CustomHeader mHeader;
    private TextView mTitleTv;
    private WebView mWebView;

    private String mTitle;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
    }

    private void initView() {
        mHeader = v(R.id.header);
        mHeader.setCenterText(getIntent().getStringExtra("headerText"));
        mHeader.setOnRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTitle is passed in both title positions, along with mUrl.
                ShareActivity.start(WebActivity.this, mTitle, mTitle, mUrl);
            }
        });
        mTitleTv = v(R.id.tv_title);
        mWebView = v(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        mTitleTv.setText(mTitle);
        mWebView.loadUrl(mUrl);
    }
}
