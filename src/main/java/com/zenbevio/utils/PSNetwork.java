/*
 * Turns the active network into a small status code for the game.
 */
package com.zenbevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenbevio.csharp.UnityUserPlayerActivity;

public class PSNetwork {
    /**
     * 0 when not connected, 1 on Wi-Fi, 2 on mobile or any other network.
     */
    public static int getInternetConnectionStatus() {
        ConnectivityManager cm = (ConnectivityManager) UnityUserPlayerActivity.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, so both a missing network and a disconnected one map to 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_WIFI gives 1; mobile, ethernet or any other type gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
