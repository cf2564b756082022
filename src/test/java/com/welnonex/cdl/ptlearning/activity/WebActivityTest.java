/*
 * Checks the web screen from its start helper to its close. WebActivity.start builds the intent,
 * and the screen shows the header text and the page title and loads the given URL. The right
 * header icon opens ShareActivity with that title and URL, and the left icon finishes the screen.
 */
package com.welnonex.cdl.ptlearning.activity;

import static com.welnonex.cdl.ptlearning.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetix.util.widget.CustomHeader;
import com.welnonex.cdl.ptlearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsHeaderTitleAndPageSharesAndCloses() {
        // Any built activity can serve as the context for start; this one is used to catch the
        // intent that start sends.
        LanguageActivity context = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        WebActivity.start(context, "資訊", "News title", "http://127.0.0.1:1/page?msg_id=1");
        // start only sends the intent, so the screen is built from it here.
        Intent intent = nextStarted();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("資訊", ((CustomHeader) activity.findViewById(R.id.header)).getCenterText().getText().toString());
        assertEquals("News title", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:1/page?msg_id=1", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // Sharing passes the page title and URL on as the title and url extras.
        activity.findViewById(R.id.rightIv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("News title", share.getStringExtra("title"));
        assertEquals("http://127.0.0.1:1/page?msg_id=1", share.getStringExtra("url"));
        activity.findViewById(R.id.leftIv).performClick();
        assertTrue(activity.isFinishing());
    }
}
