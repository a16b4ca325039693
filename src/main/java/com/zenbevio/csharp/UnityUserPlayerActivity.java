package com.zenbevio.csharp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alderel.ads.AlderelAdsManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: hosts the Unity engine, joins the native bridges the game scripts call,
 * and lays a launch-screen image over the engine's view until the game removes it.
 */
public class UnityUserPlayerActivity extends UnityPlayerActivity {
    public static UnityUserPlayerActivity app;
    /**
     * The widget id of the widget that opened the game, or null when it was opened otherwise.
     */
    public static String fromWidgetValue;

    private ImageView launchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        readLaunchIntent(getIntent());

        launchView = new ImageView(this);
        launchView.setImageResource(R.drawable.launch_screen);
        launchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addContentView(launchView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Notification.init(this);
        FirebaseNotification.init(this);
        FireBaseAnalyticeBridge.init(this);
        FacebookManager.init(this);
        AlderelAdsManager.init(this);
        GooglePayBridge.initPaySdk(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readLaunchIntent(intent);
    }

    private void readLaunchIntent(Intent intent) {
        fromWidgetValue = intent.getStringExtra(GameConstants.fromWidgetKey);
        String tag = intent.getStringExtra("tag");
        if (tag != null) {
            Notification.setPushOpenValue(tag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.onActivityResult(requestCode, resultCode, data);
        GooglePayBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlderelAdsManager.checkPlayableAdCompleted();
    }

    @Override
    protected void onDestroy() {
        GooglePayBridge.destroy();
        super.onDestroy();
    }

    // Lua calls these from the engine's thread; views may only change on the UI thread.
    public void removeLaunch() {
        runOnUiThread(() -> launchView.setVisibility(View.GONE));
    }

    public void reLaunch() {
        runOnUiThread(() -> launchView.setVisibility(View.VISIBLE));
    }
}
