/*
 * Shows the terms and privacy text in a WebView. The text is fetched in a ThreadUtils.execute
 * runnable by posting to TermsPrivacyUrl with null parameters. The "rows" array is parsed into
 * TermsPrivacy objects, and only the first one's localized body is loaded as HTML on a posted
 * runnable. Network or parsing errors show a failure toast.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.britetix.util.ThreadUtils;
import com.britetix.util.ToastUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.entity.TermsPrivacy;
import com.welnonex.cdl.ptlearning.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

public class TermsActivity extends BaseActivity {
    private WebView mWebView;
    private TermsPrivacy mTermsPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initView();
        initData();
    }

    private void initView(){
        mWebView = v(R.id.webViewTerms);
    }

    private void initData(){
        refreshData(true);
    }

    private void refreshData(final boolean isRefresh) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // syncPostForm hands back the response body as a string, which is why the call
                    // sits inside the ThreadUtils.execute runnable.
                    String jsonStr = NetUtil.syncPostForm(NetUtil.TermsPrivacyUrl,null);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonStr = jsonObject.getString("rows");
                    List<TermsPrivacy> mBeanList = NetUtil.analyzeList(jsonStr, TermsPrivacy.class);
                    // An empty "rows" array leaves the WebView blank with no toast. When there are
                    // several rows, only the first is used.
                    if(mBeanList.size() > 0){
                        mTermsPrivacy = mBeanList.get(0);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The body is wrapped in a word-wrapping div at 18px font and
                                // loaded with empty base and history URLs as UTF-8 HTML.
                                mWebView.loadDataWithBaseURL("", "<div style=\"word-wrap: break-word\"><body p style='font-size:18px'>" + mTermsPrivacy.getCurrentLocalMsgBody() + "</br></body></div>", "text/html", "UTF-8", "");
                            }
                        });
                    }
                }catch (Exception e){
                    // Network and JSON failures leave the page empty and are told with a toast.
                    e.printStackTrace();
                    ToastUtils.show(getString(R.string.info_update_fail));
                }
            }
        });
    }
}
