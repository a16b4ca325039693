/*
 * Loads and shows a Google Mobile Ads rewarded ad and forwards its events to the RewardedAdBase
 * callbacks. loadAd checks its inputs, resets state and starts RewardedAd.load on the UI thread.
 * loadCallback stores the loaded ad, hooks paid events for revenue, and derives sdkName from the
 * mediation response. showAd only reports whether an ad is loaded. The ad is displayed in
 * onPrepare through showRewardedAd, with fullScreenCallback routing dismiss, click and show
 * failures and rewardListener reporting the reward.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobRewardedAd extends RewardedAdBase {
    public RewardedAd rewardedAd;

    public AdMobRewardedAd(Activity activity, RelativeLayout bannerLayout) {
        super(activity, bannerLayout);
        // Set in the constructor body; loadCallback and fullScreenCallback are field initializers,
        // so all three exist before any load starts.
        this.rewardListener = item -> AdMobRewardedAd.this.onUserEarnedReward(item);
    }

    @Override
    public void release() {
        super.release();
        // Dropping the reference makes a later onPrepare take the failure path in showRewardedAd.
        this.rewardedAd = null;
    }

    @Override
    public void loadAd(AdUnitConfig request, LoadCallback listener) {
        // Disabled units and requests without a unit id are rejected, and a unit that is already
        // loading answers onBusy; in these cases callback and request keep their earlier values.
        if (((BaseAd) this).disabled) {
            listener.onRejected(this);
            return;
        }
        if (isLoading()) {
            listener.onBusy(this);
            return;
        }

        if (request == null || TextUtils.isEmpty(request.getUnitId())) {
            listener.onRejected(this);
            return;
        } else {
            this.callback = listener;
            this.request = request;

            onLoadStart();
        }
        ((BaseAd) this).loaded = false;

        // payout starts at -1 for each load and only becomes a real value when a paid event
        // arrives.
        this.payout = -1;

        // RewardedAd.load is started through runOnUiThread, so it runs on the main thread even
        // when loadAd is called from elsewhere.
        activity.runOnUiThread(() -> AdMobRewardedAd.this.loadFromSdk(request));
    }

    private void loadFromSdk(AdUnitConfig request) {
        // The ad request comes from AdMobMediationAdapter.buildAdRequest, and the results arrive
        // in loadCallback.
        RewardedAd.load(activity, request.getUnitId(), AdMobMediationAdapter.buildAdRequest(), loadCallback);
    }

    @Override
    public void showAd(AdUnitConfig request, ShowListener listener) {
        if (shouldSkip(request, listener)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(request.getUnitId())) {
            return;
        }
        // Nothing is displayed here: loadState 1 is reported as loaded and any other state as a
        // load failure; display happens in onPrepare.
        if (loadState == 1) {
            onLoaded();
            return;
        }
        onLoadFailed();
    }

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failed load is reported with the stored request's unit id and the SDK's code and
            // message; an ad kept from an earlier load is not cleared.
            AdMobRewardedAd.this.reportLoadFailed(AdMobRewardedAd.this.request.getUnitId());
            AdMobRewardedAd.this.reportError(RewardedAd.class.getName(), loadAdError.getCode(), loadAdError.getMessage());
        }
        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Reported with the current payout, which is still -1 from loadAd unless a paid event
            // has already arrived.
            AdMobRewardedAd.this.reportLoaded(AdMobRewardedAd.this.request.getUnitId(), AdMobRewardedAd.this.payout);

            AdMobRewardedAd.this.onLoaded();

            ad.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    // The SDK value is in micros, so dividing by 1000.0 turns 2500 into 2.5; that
                    // becomes both request.revenue and payout before onAdRevenue.
                    AdMobRewardedAd.this.request.revenue = adValue.getValueMicros() / 1000.0;
                    AdMobRewardedAd.this.payout = AdMobRewardedAd.this.request.revenue;
                    AdMobRewardedAd.this.onAdRevenue();
                }
            });
            AdMobRewardedAd.this.rewardedAd = ad;
            // When the SDK returns no loaded adapter response, sdkName keeps its earlier value.
            AdapterResponseInfo mediationAdapterResponse = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (mediationAdapterResponse != null) {
                // custom events carry the network name before the first underscore of the instance name
                if ("Custom Event".equals(mediationAdapterResponse.getAdSourceName())) {
                    // An instance name without an underscore is the network name as a whole.
                    String instanceName = mediationAdapterResponse.getAdSourceInstanceName().toLowerCase();
                    // For an instance name "abc_rewarded" this yields "abc".
                    int underscore = instanceName.indexOf("_");
                    AdMobRewardedAd.this.sdkName = underscore < 0 ? instanceName : instanceName.substring(0, underscore);
                } else {
                    // Other sources use their lowercased source name as it is.
                    AdMobRewardedAd.this.sdkName = mediationAdapterResponse.getAdSourceName().toLowerCase();
                }
            }
        }
    };
    public OnUserEarnedRewardListener rewardListener;

    @Override
    public void onPrepare(Object[] params) {
        super.onPrepare(params);
        post(() -> AdMobRewardedAd.this.showRewardedAd());
    }

    private void showRewardedAd() {
        RewardedAd ad = this.rewardedAd;
        // The full-screen callback is attached just before showing so that dismiss, click and show
        // failure reach this unit; with no loaded ad, both a show failure and a load failure are
        // reported.
        if (ad != null) {
            ad.setFullScreenContentCallback(this.fullScreenCallback);
            this.rewardedAd.show(this.activity, this.rewardListener);
        } else {
            this.rewardedAd = null;
            onShowFailed();
            onLoadFailed();
        }
    }

    public FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdShowedFullScreenContent() {
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Dismissal maps to onClosed; show and impression events are not forwarded.
            AdMobRewardedAd.this.onClosed();
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A show failure also counts as a load failure, reported before onShowFailed and the
            // error report.
            AdMobRewardedAd.this.onLoadFailed();
            AdMobRewardedAd.this.onShowFailed();
            AdMobRewardedAd.this.reportError(RewardedAd.class.getName(), adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdClicked() {
            AdMobRewardedAd.this.onClicked();
        }
    };

    private void onUserEarnedReward(RewardItem reward) {
        // The reward item's type and amount are not used; each earned reward only triggers
        // onRewarded.
        onRewarded();
    }
}
