/*
 * Manages Firebase Cloud Messaging topic subscriptions. A SharedPreferences file chosen by the
 * caller records which topics are subscribed. subscribeToTopic skips the network call when the
 * topic is already recorded and records it only on success. unsubscribeFromTopic unsubscribes
 * every recorded key, then clears the file. init must run first, since it supplies the Context for
 * the preferences.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseNotification {
    public static Activity ctxt;

    public static void init(Activity activity) {
        ctxt = activity;
        Log("入口数据tag" + Notification.pushOpenValue);
    }

    //订阅推送主题
    public static void subscribeToTopic(String spKey, final String topic) {
        final SharedPreferences sharedPreferences = ctxt.getSharedPreferences(spKey, Context.MODE_PRIVATE);

        //如果已有订阅标记，则不用再次订阅
        if (sharedPreferences.contains(topic)) {
            // The topic name itself is the preference key.
            return;
        }

        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // A failed subscription is not recorded, so the next call with the same topic
                // tries again.
                if(task.isSuccessful()) {
                    //订阅成功后，在sp里记下此以订阅的数据，下次订阅时直接判读是否有订阅不必再次网络调用
                    sharedPreferences.edit().putBoolean(topic,true).apply();
                    Log("订阅体力满主题消息 ：成功" + topic);
                } else {
                    Log("订阅体力满主题消息 ：失败" + topic);
                }
            }
        });
    }

    //取消之前使用过的订阅
    public static void unsubscribeFromTopic(String spKey) {
        SharedPreferences sharedPreferences = ctxt.getSharedPreferences(spKey, Context.MODE_PRIVATE);
        for (String key: sharedPreferences.getAll().keySet() ) {
            Log("删除已订阅的 ：" + key);
            // Unsubscribe requests are sent without waiting for their result, and the file is
            // cleared regardless.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(key);
        }

        sharedPreferences.edit().clear().apply();
    }

    public static void Log(String log) {
        LuaHelper.logInfo(log);
    }
}
