/*
 * Tests the push messaging service, built through Robolectric's service controller after
 * StandIn.start. One test checks that a new token is saved in SPUtils and sent to the server once,
 * with the expected client fields in the logged request. The other checks two things. A message
 * needs a content field before it posts a notification. Tapping that notification starts
 * MainActivity, which opens the push history and stays open.
 */
package com.welnonex.cdl.ptlearning.service;

import static com.welnonex.cdl.ptlearning.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.britetix.util.SPUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.welnonex.cdl.ptlearning.StandIn;
import com.welnonex.cdl.ptlearning.activity.MainActivity;
import com.welnonex.cdl.ptlearning.activity.PushHistoryActivity;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private MessagingService mService;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        mService = Robolectric.buildService(MessagingService.class).create().get();
    }

    @Test
    public void newTokenIsStoredAndRegisteredWithTheClientFields() throws Exception {
        int log = StandIn.logLength();
        // with no token yet nothing is sent
        NetUtil.saveClient();
        // The pause gives any request from the tokenless saveClient time to reach the log, so such
        // a send would show up as a second saveClient.
        Thread.sleep(500);
        // what Firebase calls once it has a token
        mService.onNewToken("token-1");
        assertEquals("token-1", SPUtils.getString(TagUtil.TAG_TOKEN));
        waitFor(() -> StandIn.log(log).contains("recorded client"));
        String sent = StandIn.log(log);
        // Equal first and last index means saveClient appears exactly once, the send that follows
        // onNewToken.
        assertEquals(sent.indexOf("saveClient"), sent.lastIndexOf("saveClient"));
        // Each field is a substring check. device_id is expected to equal the token, and
        // client_brand is matched by its key alone.
        for (String field : new String[]{"app_id = cdl", "client_type = android", "device_token = token-1", "device_id = token-1",
                "open_push = 1", "language = zh_TW", "android_send_type = firebase", "app_version = 6", "client_brand = "}) {
            assertTrue(field, sent.contains(field));
        }
    }

    @Test
    public void messageWithContentNotifiesAndItsTapOpensThePushHistory() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message whose data bundle is empty posts no notification.
        mService.onMessageReceived(new RemoteMessage(new Bundle()));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Bundle data = new Bundle();
        data.putString("content", "New course open");
        data.putString("add_content", "{\"action\":\"open\"}");
        mService.onMessageReceived(new RemoteMessage(data));
        // The first posted notification uses channel CDL_PtLearning_01 and shows the content field
        // as its text.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("CDL_PtLearning_01", notification.getChannelId());
        assertEquals("New course open", shadowOf(notification).getContentText().toString());

        // The content PendingIntent's saved intent targets MainActivity; launching MainActivity
        // with it must forward to PushHistoryActivity while main is not finishing.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(PushHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
