/*
 * Schedules and cancels one-shot local notices keyed by a numeric tag, and handles the
 * notification permission. setNotice and closeNotice use the static ctxt, so init must run first.
 * The tag becomes both the job id and the alarm request code, so scheduling the same tag replaces
 * the earlier notice. On API 26 and later a JobScheduler job runs AlarmService after the delay,
 * with the content and button text as extras; on older versions an RTC_WAKEUP alarm broadcasts
 * them to NoticeReceiver. Time and tag arrive as decimal strings, and a non-numeric one makes
 * Integer.parseInt throw.
 */
package com.zenbevio.csharp;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.plugins.lib.firebase.FirebaseHelper;
import com.safedk.android.utils.Logger;

public class Notification {
    /**
     * Shared context for setNotice, closeNotice and the push methods; it is null until init is
     * called.
     */
    public static Context ctxt;
    public static final long NOTICE_DELAY = 1000 * 3600 * 24; //86400000 ms, 24 hrs
    /**
     * Stays "-1" until setPushOpenValue stores another value.
     */
    public static String pushOpenValue = "-1";

    public static void init(Context context) {
        ctxt = context;
    }

    public static void setNotice(final String time, final String tagId, String content, String btnText) {
        // Cancelling first keeps at most one pending notice per tag.
        clear(ctxt, Integer.parseInt(tagId));
        openNotice(ctxt, time, tagId, content, btnText);
    }

    public static void resetNotic(Context ctx, String time, String tagId, String content, String btnText) {
        // No clear is needed here: the job branch cancels the tag itself, and setting an alarm
        // with a matching PendingIntent replaces the earlier one.
        openNotice(ctx, time, tagId, content, btnText);
    }

    public static void closeNotice(final String tagId) {
        clear(ctxt, Integer.parseInt(tagId));
    }

    public static void openNotice(Context ctx, String time, String tagId, String content, String btnText) {

        // With a null ctx nothing is scheduled.
        if (ctx == null)
            return;
        // time is in seconds and the product is a long; for example, "3600" gives 3,600,000 ms.
        long delay = Integer.parseInt(time) * 1000L;
        int tag = Integer.parseInt(tagId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler =
                    (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (jobScheduler == null) {
                return;
            }

            // NOTE: may be pending jobs, cancel first
            jobScheduler.cancel(tag);

            // create JobInfo
            JobInfo.Builder builder =
                    new JobInfo.Builder(tag,
                            new ComponentName(ctx.getPackageName(),
                                    AlarmService.class.getName()));

            PersistableBundle bundle = new PersistableBundle();
            bundle.putString("content", content);
            bundle.putString("btnText", btnText);

            builder.setExtras(bundle);

            // Setting the same latency and deadline makes the job due at the delay, and it is
            // forced to run by then even if other constraints are unmet.
            builder.setMinimumLatency(delay);
            builder.setOverrideDeadline(delay);

            jobScheduler.schedule(builder.build());

        } else {
            AlarmManager alarmManager =
                    (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager == null) {
                return;
            }

            Intent intent = new Intent(ctx, NoticeReceiver.class);
            intent.putExtra("tag", tag);
            intent.putExtra("content", content);
            intent.putExtra("btnText", btnText);

            int flag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            // The request code is the tag, so each tag owns one PendingIntent and clear() can find
            // it again; FLAG_UPDATE_CURRENT gives one that clear() made this notice's extras.
            PendingIntent operation = PendingIntent.getBroadcast(ctx, tag, intent, flag);

            // RTC_WAKEUP counts from wall-clock now and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay,
                    operation);
        }
    }

    private static void clear(Context ctx, int tagId) {
        // Cancellation picks the same branch by API level as openNotice, so each notice is cleared
        // by the mechanism that scheduled it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler =
                    (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            jobScheduler.cancel(tagId);
        } else {
            AlarmManager alarmManager =
                    (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager == null) {
                return;
            }

            // Extras are ignored when PendingIntents are matched, so an intent with the same
            // receiver and request code finds the one openNotice created.
            Intent intent = new Intent(ctx, NoticeReceiver.class);
            intent.putExtra("tag", tagId);

            int flag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent operation = PendingIntent.getBroadcast(ctx, tagId, intent, flag);
            if (operation != null) {
                alarmManager.cancel(operation);
            }
        }
    }

    public static String getPushOpenValue() {
        return pushOpenValue;
    }

    public static void setPushOpenValue(String value) {
        pushOpenValue = value;
    }

    public static boolean getPushStatus() {
        try {
            // Reports whether the user allows notifications for the app. If the check throws, it
            // answers true, so setPushStatus then asks for nothing.
            return NotificationManagerCompat.from(ctxt).areNotificationsEnabled();
        } catch (Exception ex) {
            return true;
        }
    }

    public static void setPushStatus(boolean isOpen) {
        // The preference always goes to FirebaseHelper; the system permission is only pursued when
        // enabling and notifications are currently blocked.
        FirebaseHelper.setPushStatus(isOpen);
        if (isOpen) {
            boolean isOpenPush = getPushStatus();
            if (isOpenPush == false) {
                // API 33 needs the POST_NOTIFICATIONS runtime permission; the answer comes back to
                // the activity's permission callback with request code 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    final int requestCode = 100;
                    final String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
                    ActivityCompat.requestPermissions(UnityUserPlayerActivity.app,
                            permissions, requestCode);
                } else {
                    try {
                        // Older versions open the app's notification settings page; if that launch
                        // throws, the app details page is opened instead.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, ctxt.getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, ctxt.getApplicationInfo().uid);
                        intent.putExtra("app_package", ctxt.getPackageName());
                        intent.putExtra("app_uid", ctxt.getApplicationInfo().uid);
                        startActivity(ctxt, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", ctxt.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(ctxt, intent);
                    }
                }
            }
        }
    }

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to the context.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
