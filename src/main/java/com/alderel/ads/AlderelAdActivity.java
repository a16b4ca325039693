/*
 * Shows a stored playable ad full screen. onCreate hides the system bars and fills the window with
 * an AlderelWebView. It then registers itself with AlderelAdsManager and loads the local HTML file
 * whose path the manager saved before launching. The web view is destroyed in onDestroy, and the
 * back key is ignored, so the ad can only be left another way, such as the manager's closeAdView.
 */
package com.alderel.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class AlderelAdActivity extends Activity  {
	
	private AlderelWebView _webView = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealSystemUI();

        _webView = new AlderelWebView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(_webView, params);

        // This must run in onCreate, because closeAdView only finishes an activity once this
        // reference is set.
        AlderelAdsManager.initAdActivity(this);

		// load preload ads with local loading
        _webView.loadUrl("file://"+AlderelAdsManager.getPreloadedAdFilePath());
    }
	
	private void dealSystemUI(){
	    Window window = this.getWindow();
		View decorView = window.getDecorView();
		// KITKAT and newer add IMMERSIVE_STICKY, so bars the user swipes into view hide again.
		// Older versions get the same flags without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		// Drawing the bar backgrounds and a status bar colour exist only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		// From API 28, the content may extend into a display cutout on the short edges of the
		// screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams shortEdgesLp = window.getAttributes();
            shortEdgesLp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(shortEdgesLp);
        }
	}
	
	@Override
    protected void onDestroy() {
        // The null check covers the case where onCreate did not get as far as creating the view.
        if(_webView!=null) {
            _webView.destroy();
        }
        super.onDestroy();
    }
	
	@Override     
    public void onBackPressed(){
	    // nothing
    }
}
