/*
 * Forwards game analytics events to Firebase Analytics. init must run first to obtain the
 * FirebaseAnalytics instance. onEvent turns a flat JSON object string into a Bundle of string
 * parameters.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAnalyticeBridge
{
    private static FirebaseAnalytics m_firebaseAnalytics;

    public static Activity activity;

    public static void init(Activity context)
    {
        activity = context;
        m_firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public static void onEvent(String key, String data) {
        Bundle bundle = new Bundle();

        try  // 构造json对象
        {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            String next;

            while (iterator.hasNext()) {
                next = iterator.next();
                // getString converts numbers and booleans to text, so every parameter is sent as a
                // string.
                String value = jsonObject.getString(next);

                // Only a "timed" key with the exact value "true" is dropped; any other value of
                // "timed" is sent.
                if (next.equals("timed") && value.equals("true")) {
                    continue;
                }

                bundle.putString(next, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is logged even if parsing failed, with whatever pairs were added before the
        // error. Invalid JSON gives an empty bundle.
        m_firebaseAnalytics.logEvent(key, bundle);
    }
}
