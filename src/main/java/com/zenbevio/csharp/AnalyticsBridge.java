package com.zenbevio.csharp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AnalyticsBridge {
    private static final String PREFS = "analytics";
    private static final String DISTINCT_ID_KEY = "distinctId";

    /**
     * Made on the first call and kept in preferences, so it stays the same after a restart.
     */
    public static String getUserDistinctId() {
        SharedPreferences sp = UnityUserPlayerActivity.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(DISTINCT_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(DISTINCT_ID_KEY, id).apply();
        }
        return id;
    }
}
