/*
 * Handles incoming push messages. Only a message whose sender contains "Energy" after the first
 * character is acted on. For such a message, the service unsubscribes every topic recorded in the
 * "Energy" preferences file. When MyMultiDexApplication.activityNum is above 0, it also posts a
 * notification that opens UnityUserPlayerActivity with the push's tag.
 */
package com.zenbevio.csharp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenbevio.utils.NotificationUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "消息通知日志";

    /**
     * Reassigned on every matching message; it is only read within onMessageReceived.
     */
    private static SharedPreferences topics;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "to: " + remoteMessage.getTo());

        String topic = remoteMessage.getFrom();
        // indexOf > 0 requires "Energy" to appear after position 0. For example,
        // "/topics/Energy_x" matches (index 8), but a sender starting with "Energy" does not.
        if ( topic != null && topic.indexOf("Energy") > 0) {

            topics = getSharedPreferences("Energy", Context.MODE_PRIVATE);

            //取消所有已订阅的主题
            for (String key : topics.getAll().keySet()) {
                // The recorded keys stay in the file, since nothing here clears it.
                FirebaseMessaging
                        .getInstance()
                        .unsubscribeFromTopic(key);
            }

            //体力已满的推送，activityNum 大于0时才发通知
            if (MyMultiDexApplication.activityNum > 0) {
                //要发通知的    tag ：推送入口标记
                String tag = remoteMessage.getData().get("tag").toString();
                // The data payload must carry a "tag" and the message a notification payload; both
                // are read without null checks.
                sendNotification(
                        tag,
                        remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody()
                );
            }
        }
    }


    /**
     *  发送带标题和内容的通知
     * @param tag
     * @param title
     * @param messageBody
     */
    private void sendNotification(String tag, String title, String messageBody) {
        // The tag extra tells the launched activity which push opened it.
        Intent intent = new Intent(this, UnityUserPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", tag);

        // The request code is fixed, so FLAG_UPDATE_CURRENT puts this push's tag into a
        // PendingIntent that still exists; from M it is also immutable.
        int reqCode = 3;
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                reqCode,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The tag is parsed as an integer, so a non-numeric tag throws NumberFormatException
        // before anything is posted.
        new NotificationUtils(this).setContentIntent(pendingIntent)
                .sendNotification(Integer.parseInt(tag),title,messageBody,R.drawable.ic_stat_ic_notification);
    }

    @Override
    public void onNewToken(String newToken) {

    }

}
