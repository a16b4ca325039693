/*
 * A WebView that runs JavaScript, can load local files, and gives page scripts a WebJavaBridge
 * under BRIDGE_NAME.
 */
package com.alderel.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows a local playable ad page; the page calls WebJavaBridge through window.WebJavaBridge.
 */
public class AlderelWebView extends WebView {
    public static final String BRIDGE_NAME = "WebJavaBridge";

    @SuppressLint("SetJavaScriptEnabled")
    public AlderelWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Each view gets its own bridge instance, and PlayableAdTest fetches it by this name.
        addJavascriptInterface(new WebJavaBridge(), BRIDGE_NAME);
    }
}
