/*
 * Static helpers the game calls to open a link, read the device id and vibrate. Each one uses the
 * running activity in UnityUserPlayerActivity.app, so that activity must already have been
 * created.
 */
package com.zenbevio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.zenbevio.csharp.NativeManager;
import com.zenbevio.csharp.UnityUserPlayerActivity;

public class PSNative {
    public static void openURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        NativeManager.startActivity(UnityUserPlayerActivity.app, intent);
    }

    /**
     * The device's ANDROID_ID, which stays the same for this app on this device.
     */
    public static String getOpenUDID() {
        return Settings.Secure.getString(UnityUserPlayerActivity.app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void vibrate(int time) {
        Vibrator vibrator = (Vibrator) UnityUserPlayerActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The amplitude is left at the device default. The time is in milliseconds, so 300
            // gives a 0.3 s buzz.
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // The older API takes the same millisecond duration directly.
            vibrator.vibrate(time);
        }
    }
}
