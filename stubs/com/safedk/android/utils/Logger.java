/*
 * Stand-in for SafeDK's logger (the SafeDK SDK is not here): writes to the log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
