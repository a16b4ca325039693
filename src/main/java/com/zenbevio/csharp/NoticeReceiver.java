/*
 * Turns an incoming broadcast into a notification that opens UnityUserPlayerActivity, taking text
 * from the intent's extras. For tags 1 and 2 it then schedules the same notice again.
 */
package com.zenbevio.csharp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "tag" extra becomes -1, so the notice is still shown but never rescheduled.
        int tag = intent.getIntExtra("tag", -1);
        String content = intent.getStringExtra("content");
        String btnText = intent.getStringExtra("btnText");
        new NotificationBuilder(context, tag).setIcon(R.mipmap.ic_launcher).setLargeIcon(context, R.mipmap.ic_launcher).setColor("#be6b40").setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.notification_small_title)).showNotification(new Intent(context, UnityUserPlayerActivity.class), tag, content, btnText);             //点击通知的跳转代码入口
        // 继续设置通知明天的
        if (tag == 1 || tag == 2) {
            // The same tag, content and button text are passed on, so the repeat matches this
            // notice.
            Notification.resetNotic(context, "86400", String.valueOf(tag), content, btnText);
        }
    }
}
