/*
 * Wraps the system notification manager. The constructor creates the notice channel on API 26+,
 * newBuilder makes builders that are bound to that channel and carry the stored content intent,
 * and notify posts a built notice under an id. setContentIntent has to come before newBuilder,
 * because each builder reads the intent when it is made. sendNotification is a one-call shortcut
 * that goes through the same path.
 */
package com.zenbevio.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.zenbevio.csharp.R;

/**
 * Posts the game's notices on one channel (API 26+), opening the content intent when tapped.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "game_notice";

    private final Context context;
    private final NotificationManager manager;
    private PendingIntent contentIntent;

    public NotificationUtils(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so building
            // this object many times leaves a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationUtils setContentIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    public void sendNotification(int id, String title, String body, int smallIcon) {
        notify(id, newBuilder().setSmallIcon(smallIcon).setContentTitle(title).setContentText(body));
    }

    /**
     * A builder on this channel that opens the content intent and goes away when tapped.
     */
    public Notification.Builder newBuilder() {
        // Before API 26 builders take no channel argument, so the plain constructor is used.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // If setContentIntent was never called, the builder gets no content intent here.
        // NotificationBuilder sets its own per-notice intent afterwards in any case.
        return builder.setContentIntent(contentIntent).setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder builder) {
        // Posting again with the same id replaces the earlier notice instead of adding a new one.
        manager.notify(id, builder.build());
    }
}
