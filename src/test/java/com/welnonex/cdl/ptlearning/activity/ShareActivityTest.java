/*
 * Opens the share sheet with a fixed title, text and link, taps one share row, and checks that the
 * sheet then finishes with the alpha_in enter transition. The Facebook row must start the SDK's
 * FacebookActivity. A WeChat row first toasts that the app is missing. Once a package for it is
 * installed in the package manager, a tap sends a request through the WeChat SDK instead, seen in
 * that SDK's log tag.
 */
package com.welnonex.cdl.ptlearning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.welnonex.cdl.ptlearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Builds the sheet from the same extras each time, so only the tapped row varies, and returns
     * it so the caller can read what it started.
     */
    private static ShareActivity share(int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("title", "Title").putExtra("shareContent", "Content").putExtra("url", "https://www.example.org/p");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        activity.findViewById(row).performClick();
        // Lets work posted by the click run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Finishing and the fade animation are checked inside share, so every row tested is held
        // to both.
        assertEquals(R.anim.alpha_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        return activity;
    }

    @Test
    public void facebookAndWechatShareThenCloseWithAFade() {
        // granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ShareActivity facebook = share(R.id.lyt_facebook);
        assertEquals("com.facebook.FacebookActivity", shadowOf(facebook).getNextStartedActivity().getComponent().getClassName());

        share(R.id.lyt_wechat);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());

        // the host's part: WeChat installed
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Cleared so the null check below sees only toasts from the next share, not the
        // missing-app toast from the one before.
        ShadowToast.reset();
        share(R.id.lyt_wechat_fd);
        assertNull(ShadowToast.getTextOfLatestToast());
        // the request reached the WeChat API, which refuses it for this stand-in install's signature
        boolean sent = false;
        // Any line under that tag starting with sendReq counts; the |= keeps sent true once one
        // line has matched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            sent |= item.msg.startsWith("sendReq");
        }
        assertTrue(sent);
    }
}
