/*
 * Drives the local notice flow from end to end. Notification.setNotice schedules a job, or an
 * alarm below API 26, and run passes a pending job to AlarmService as JobScheduler would. The
 * tests then check the shown notice, its repeat, and the push-open value the game reads. Tags 1
 * and 2 repeat daily, and tag 3 fires only once.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private Activity game;
    private JobScheduler jobs;
    private NotificationManager notices;

    @Before
    public void startGame() throws Exception {
        game = Game.open(null).get();
        jobs = game.getSystemService(JobScheduler.class);
        notices = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the notice's job as JobScheduler would. */
    private void run(JobInfo job) {
        // AlarmService reads only the job id and the extras, so the other parameters are left
        // empty.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        // The service is built through Robolectric so it has a context to pass to the receiver it
        // calls.
        Robolectric.buildService(AlarmService.class).create().get().onStartJob(params);
    }

    @Test
    public void dailyNoticeShowsRepeatsAndTellsGameItOpenedIt() throws Exception {
        // The first argument is a delay in seconds, so 3600 gives a minimum latency of 3,600,000
        // ms. The second argument is the tag, which becomes the job id.
        Notification.setNotice("3600", "1", "Energy is full", "Play");
        assertEquals(1, jobs.getAllPendingJobs().size());
        JobInfo job = jobs.getPendingJob(1);
        assertEquals("Energy is full", job.getExtras().getString("content"));
        assertEquals("Play", job.getExtras().getString("btnText"));
        assertEquals(3_600_000, job.getMinLatencyMillis());

        run(job);
        android.app.Notification shown = shadowOf(notices).getNotification(1);
        assertEquals("Energy is full", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertEquals(game.getString(R.string.app_name), shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals("Play", shown.actions[0].title.toString());
        // After it fires, tag 1 is rescheduled one day later, at 86,400,000 ms.
        assertEquals(86_400_000, jobs.getPendingJob(1).getMinLatencyMillis());

        // The value reads -1 until a notice is opened. Starting the game from the notice's saved
        // intent, which carries the extra tag, sets it to 1.
        assertEquals("-1", NativeManager.getPushOpenValue());
        Robolectric.buildActivity(UnityUserPlayerActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        assertEquals("1", NativeManager.getPushOpenValue());
    }

    @Test
    public void onlyTagsOneAndTwoRepeatEachUnderItsOwnTag() {
        Notification.setNotice("60", "2", "Morning", "Go");
        Notification.setNotice("60", "3", "Once", "Go");
        run(jobs.getPendingJob(2));
        assertEquals(86_400_000, jobs.getPendingJob(2).getMinLatencyMillis());
        // Running the tag 2 job must not create a job under tag 1.
        assertNull(jobs.getPendingJob(1));

        JobInfo once = jobs.getPendingJob(3);
        // Closing the notice cancels its pending job. A job already taken still shows its notice,
        // but tag 3 is not rescheduled.
        Notification.closeNotice("3");
        assertNull(jobs.getPendingJob(3));
        run(once);
        assertEquals("Once", shadowOf(notices).getNotification(3).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertNull(jobs.getPendingJob(3));
    }

    @Test
    public void alarmBeforeOreoCarriesTheNoticeText() {
        int sdk = Build.VERSION.SDK_INT;
        // Forces the pre-Oreo path. The finally block restores the real level so later code sees
        // it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            Notification.setNotice("60", "4", "Eggs hatched", "See");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On that path an alarm is scheduled, and its intent carries the text and the button label
        // as extras.
        Intent fired = shadowOf(shadowOf(game.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("Eggs hatched", fired.getStringExtra("content"));
        assertEquals("See", fired.getStringExtra("btnText"));
    }

    @Test
    public void pushOnWithNoticesOffAsksForPermission() {
        // With notices disabled, turning push on must request POST_NOTIFICATIONS with request code
        // 100.
        shadowOf(notices).setNotificationsEnabled(false);
        Notification.setPushStatus(true);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        assertEquals(100, request.requestCode);
    }
}
