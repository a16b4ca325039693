/*
 * Holds static state for one playable ad, shared by the game side, the ad activity and the
 * JavaScript bridge. init must be called first with the launching activity. showPlayableAd stores
 * the ad name, file path and rewards, then starts AlderelAdActivity only if the file exists. The
 * page reports success through setAdCompleted. checkPlayableAdCompleted later turns the two flags
 * into a single completed or failed callback through LuaHelper.
 */
package com.alderel.ads;

import android.app.Activity;
import android.content.Intent;

import com.safedk.android.utils.Logger;
import com.zenbevio.csharp.LuaHelper;

import java.io.File;

public class AlderelAdsManager {
    private static Activity _context = null;
    private static String _adName = "";
    private static String _adFilePath = "";
    private static int _rewardCoin = 0;
    private static int _rewardExp = 0;
    private static boolean bAdShowed = false;
    private static boolean bAdCompleted = false;

    private static AlderelAdActivity _adActivity  = null;

    public static void init(Activity context) {
        _context = context;
    }

    public static void initAdActivity(AlderelAdActivity adActivity) {
        _adActivity = adActivity;
    }

    public static void showPlayableAd(String adName, String filePath, int rewardCoin, int rewardExp) {
        _adName = adName;
        _adFilePath = filePath;
        _rewardCoin = rewardCoin;
        _rewardExp = rewardExp;

        File file = new File(filePath);
        // If the file is missing, no activity starts and bAdShowed is left unchanged, although the
        // name, path and rewards have already been overwritten.
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setClass(_context, AlderelAdActivity.class);
            bAdShowed = true;
            startActivity(_context, intent);
        }
    }
    
    /**
     * Reports at most once for each shown ad, because the first call clears bAdShowed. For
     * example, if the page called onGameCompleted, the completed callback fires and bAdCompleted
     * is reset; otherwise the failed callback fires.
     */
    public static void checkPlayableAdCompleted() {
        if (!bAdShowed) {
            // avoid being trigger more than once
            return;
        }
        bAdShowed = false;

        if(bAdCompleted) {
            bAdCompleted = false;

            onPlayableAdCompleted();
        } else {
            onPlayableAdFailed();
        }
    }

    public static int getRewardCoin() {
        return _rewardCoin;
    }

    public static int getRewardExp() {
        return _rewardExp;
    }

    public static void setAdCompleted(boolean bCompleted) {
        bAdCompleted = bCompleted;
    }
    public static String getPreloadedAdFilePath() {
        return _adFilePath;
    }

    private static void onPlayableAdCompleted() {
        LuaHelper.callSDKMethod("onRewardVideoCompletedCallback", _adName);
    }

    private static void onPlayableAdFailed() {
        LuaHelper.callSDKMethod("onRewardVideoFailedCallback", _adName);
    }

    /**
     * Finishes the registered activity and drops the reference, so a second call does nothing.
     */
    public static void closeAdView() {
        if(_adActivity!=null) {
            _adActivity.finish();
            _adActivity = null;
        }
    } 

    /**
     * Logs the call and starts the activity if the intent is not null.
     */ 
    public static void startActivity(Activity sourceActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            sourceActivity.startActivity(intent);
        }
    }
}
