/*
 * Checks that the terms screen loads its page body into the WebView in the app language. With the
 * default language it shows one heading and sends the page request. After Portuguese is stored, a
 * fresh screen shows the Portuguese heading.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    /**
     * Builds a new screen on each call, so it reads the language stored at that moment. It waits
     * until loadDataWithBaseURL has been called and returns the HTML data passed to it.
     */
    private static String termsShown() throws Exception {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webViewTerms));
        waitFor(() -> webView.getLastLoadDataWithBaseURL() != null);
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheTermsBodyInTheAppLanguage() throws Exception {
        StandIn.start();
        int log = StandIn.logLength();
        assertTrue(termsShown().contains("<h3>使用條款</h3>"));
        assertTrue(StandIn.log(log).contains("JSONP_msg_page.jsp?id=18518"));
        // Only the stored language changes between the two calls, so the different heading must
        // come from it.
        SPUtils.put(TagUtil.TAG_LANGUAGE, LanguageUtil.TAG_PORTUGUESE);
        assertTrue(termsShown().contains("<h3>Termos de Utilização</h3>"));
    }
}
