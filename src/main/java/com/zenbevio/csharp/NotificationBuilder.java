package com.zenbevio.csharp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zenbevio.utils.NotificationUtils;

/**
 * Builds a local notice; showNotification posts it under its tag, with the content text and an
 * action button, and tapping it opens the given intent carrying that tag as extra "tag".
 */
public class NotificationBuilder {
    private final Context context;
    private final NotificationUtils utils;
    private final android.app.Notification.Builder builder;

    public NotificationBuilder(Context context, int tag) {
        this.context = context;
        utils = new NotificationUtils(context);
        builder = utils.newBuilder();
    }

    public NotificationBuilder setIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setLargeIcon(Context context, int icon) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        return this;
    }

    public NotificationBuilder setColor(String color) {
        builder.setColor(Color.parseColor(color));
        return this;
    }

    public NotificationBuilder setContentTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    /**
     * The text shown when showNotification is given no content.
     */
    public NotificationBuilder setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    public void showNotification(Intent intent, int tag, String content, String btnText) {
        intent.putExtra("tag", String.valueOf(tag));
        // The tag is the request code, so each notice keeps its own intent and extra.
        PendingIntent pending = PendingIntent.getActivity(context, tag, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (content != null) {
            builder.setContentText(content);
        }
        builder.setContentIntent(pending);
        builder.addAction(new android.app.Notification.Action.Builder(0, btnText, pending).build());
        utils.notify(tag, builder);
    }
}
