/*
 * Bridges Firebase Cloud Messaging to the app: a new registration token is stored in preferences
 * and sent to the server through NetUtil.saveClient. Each data message with at least one entry
 * becomes a system notification whose tap opens MainActivity with the isOpenByPush extra.
 */
package com.welnonex.cdl.ptlearning.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.britetix.util.LogUtils;
import com.britetix.util.SPUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.activity.MainActivity;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        LogUtils.net("token = " + token);
        // Store before calling saveClient, which reads the token back from preferences on another
        // thread and sends nothing if it is empty.
        SPUtils.put(TagUtil.TAG_TOKEN, token);
        NetUtil.saveClient();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.push("onMessageReceived");
        // Messages whose data map is empty produce no notification.
        if (remoteMessage.getData().size() > 0) {
            sendNotify(remoteMessage.getData());
        }
    }

    private void sendNotify(Map<String, String> data) {
        LogUtils.push(data.toString());
        try {
            new JSONObject(data.get("add_content")).getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = data.get("content");
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("isOpenByPush", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the current time in seconds, so pushes a second or more apart get
        // distinct PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras when codes collide.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (new Date().getTime() / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CDL_PtLearning_01")
                .setSmallIcon(R.mipmap.ic_push)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(content)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 notifications need a channel whose id matches the builder's; re-creating an
        // existing channel leaves its importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CDL_PtLearning_01", "CDL_PtLearning", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            builder.setChannelId("CDL_PtLearning_01");
        }
        // Fixed id 1, so each push replaces the previous notification instead of adding another.
        manager.notify(1, builder.build());
    }
}
