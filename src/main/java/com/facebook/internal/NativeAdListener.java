/*
 * Receives load results for the AdLoader of an AdMobNativeAd. It marks no-fill responses on the
 * request and turns any load failure into an error report followed by onLoadFailed on the owning
 * ad.
 */
package com.facebook.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdListener extends AdListener {

    public final AdMobNativeAd nativeAd;

    public NativeAdListener(AdMobNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Only ERROR_CODE_NO_FILL sets noFill; other codes leave it as it was.
        if (AdRequest.ERROR_CODE_NO_FILL == loadAdError.getCode()) {
            nativeAd.request.noFill = true;
        }

        nativeAd.reportError(NativeAdView.class.getName(), loadAdError.getCode(), loadAdError.getMessage());
        nativeAd.onLoadFailed();
    }
}
