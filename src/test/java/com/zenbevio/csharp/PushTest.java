package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ActivityController<?> game;

    @Before
    public void startGame() throws Exception {
        MyMultiDexApplication.activityNum = 0; // the count is static: earlier tests left games started
        game = Game.open(null);
    }

    @Test
    public void topicIsSubscribedOnceAndUnsubscribedWithItsRecord() {
        FirebaseNotification.subscribeToTopic("Energy", "t1");
        FirebaseNotification.subscribeToTopic("Energy", "t1");
        // Two subscribes with the same record and topic must reach FirebaseMessaging once, so the
        // repeat is dropped before the SDK call.
        assertEquals(1, Game.count("FirebaseMessaging", "subscribeToTopic t1"));
        // The record is a preferences file named by the first argument and keyed by the topic.
        assertTrue(game.get().getSharedPreferences("Energy", Context.MODE_PRIVATE).contains("t1"));

        // Only the record name is passed, so topic t1 must come from the record, which is then
        // emptied.
        FirebaseNotification.unsubscribeFromTopic("Energy");
        assertEquals(1, Game.count("FirebaseMessaging", "unsubscribeFromTopic t1"));
        assertTrue(game.get().getSharedPreferences("Energy", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private void push(String tag) {
        Intent message = new Intent().putExtra("from", "/topics/xEnergy").putExtra("tag", tag)
                .putExtra("notification.title", "Energy").putExtra("notification.body", "Full again");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void energyPushShowsOnlyWhileGameIsStarted() {
        FirebaseNotification.subscribeToTopic("Energy", "t1");
        NotificationManager notices = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
        push("5");
        android.app.Notification shown = shadowOf(notices).getNotification(5);
        assertEquals("Energy", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals("Full again", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // Receiving a push on the subscribed topic unsubscribes t1 once, yet push 7 below is still
        // shown.
        assertEquals(1, Game.count("FirebaseMessaging", "unsubscribeFromTopic t1"));
        push("7");
        // The content intent must carry the push's tag back as an extra.
        assertEquals("7", shadowOf(shadowOf(notices).getNotification(7).contentIntent).getSavedIntent().getStringExtra("tag"));

        // Once the activity leaves the started state, a push posts no notification.
        game.pause().stop();
        push("6");
        assertNull(shadowOf(notices).getNotification(6));
    }

    @Test
    public void analyticsEventDropsTimedFlag() {
        // The timed entry must not become an event parameter, while level is passed on as level=3.
        FireBaseAnalyticeBridge.onEvent("level_up", "{\"level\":\"3\",\"timed\":\"true\"}");
        assertEquals(List.of("level_up level=3"), Game.logged("FirebaseAnalytics"));
    }

    @Test
    public void crashReportsReachCrashlytics() {
        NativeManager.reportCrash("boss fight");
        NativeManager.setCrashUserId("u1");
        NativeManager.setCrashString("stage", "7");
        NativeManager.setCrashBool("paid", true);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        // Log order follows call order, so index 0 is the recorded exception, whose first stack
        // frame must carry the crash text as its file name.
        assertEquals("boss fight", logs.get(0).throwable.getStackTrace()[0].getFileName());
        assertEquals("setUserId u1", logs.get(1).msg);
        assertEquals("setCustomKey stage=7", logs.get(2).msg);
        assertEquals("setCustomKey paid=true", logs.get(3).msg);
    }
}
