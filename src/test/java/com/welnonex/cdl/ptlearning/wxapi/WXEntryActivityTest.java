/*
 * Builds a fresh WXEntryActivity for each of four WeChat error codes, hands it a SendMessageToWX
 * response, and checks that the latest toast is the matching string and that the activity is
 * finishing. codes and toasts pair by index, and ERR_SENT_FAILED expects the unknown-error text.
 */
package com.welnonex.cdl.ptlearning.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welnonex.cdl.ptlearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void eachAnswerShowsItsToastAndCloses() {
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        int[] toasts = {R.string.share_errcode_success, R.string.share_errcode_cancel, R.string.share_errcode_deny, R.string.share_errcode_unknown};
        for (int i = 0; i < codes.length; i++) {
            // A new activity for each code, since each one finishes after handling its answer.
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            // what the WeChat API calls once WeChat answers
            activity.onResp(resp);
            // Idling the main looper lets a posted toast show before its text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
