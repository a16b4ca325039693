/*
 * Exposes methods to the ad page's JavaScript. Completion, reward queries and exit are forwarded
 * to AlderelAdsManager, while start and failure are ignored, so failure shows up only as a missing
 * completion.
 */
package com.alderel.ads;

import android.webkit.JavascriptInterface;

public class WebJavaBridge {
    @JavascriptInterface
    public void onGameStart() {
        // do nothing
    }

    @JavascriptInterface
    public void onGameCompleted() {
        AlderelAdsManager.setAdCompleted(true);
    }

    @JavascriptInterface
    public void onGameFailed() {
        // do nothing
    }

    @JavascriptInterface
    public int getRewardCoin() {
        return AlderelAdsManager.getRewardCoin();
    }

    @JavascriptInterface
    public int getRewardExp() {
        return AlderelAdsManager.getRewardExp();
    }

    @JavascriptInterface
    public void onExit() {
        AlderelAdsManager.closeAdView();
    }
}
