/*
 * Drives a FairBid rewarded placement through the RewardedAdBase lifecycle. loadAd validates the
 * request, extracts the placement id from the configured unit id into unitId and requests it. It
 * also installs a RewardedListener that turns availability, show, completion, click and hide into
 * the base callbacks and revenue reports. showAd only reports whether an ad is loaded. onPrepare
 * displays the ad if the SDK still has one available, and isReady combines that availability with
 * the loaded flag.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class FairBidRewardedAd extends RewardedAdBase {

    /**
     * Placement id taken from the configured unit id by loadAd; while it is null, isReady and
     * onPrepare treat the ad as unavailable.
     */
    public String unitId;

    public FairBidRewardedAd(Activity activity, RelativeLayout bannerLayout) {
        super(activity, bannerLayout);
    }

    @Override
    public void reportState() {
        // The last report field is passed empty.
        AdReporter.report(getPlacementKey(), getCategory(), getAdUnitId(), getSourceName(), getDetails(), "");
    }

    @Override
    public boolean isReady() {
        String unitId = this.unitId;
        // Ready only when a placement is set, the SDK reports it available, and the base loaded
        // flag is set.
        if (unitId != null && Rewarded.isAvailable(unitId))
            return ((BaseAd) this).loaded;
        return false;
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
        // Nothing is displayed here: loadState 1 is reported as loaded and anything else as a load
        // failure; onPrepare does the actual show.
        if (loadState == 1) {
            onLoaded();
            return;
        }
        onLoadFailed();
    }

    @Override
    public void loadAd(AdUnitConfig request, LoadCallback listener) {
        // Rejections and busy answers leave callback and request from the previous load in place.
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

        // the FairBid placement id is the second part of the configured unit id
        String[] str = splitUnitId(2, this.request.getUnitId());
        // Index 1 of the split result is used, and an empty value fails the load before any SDK
        // request.
        this.unitId = str[1];
        if (TextUtils.isEmpty(this.unitId)) {
            onLoadFailed();
            return;
        }
        // The listener is installed after the request is issued, and a new listener object is
        // passed on every load.
        Rewarded.request(this.unitId);
        Rewarded.setRewardedListener(new RewardedListener() {

            @Override
            public void onShow(String unitId, ImpressionData impressionData) {
                double payout = impressionData.getNetPayout();
                // Net payout is multiplied by 1000, so 0.004 becomes 4.0; that is stored as both
                // request revenue and payout before onAdRevenue, and the rendering SDK becomes
                // sdkName.
                FairBidRewardedAd.this.request.revenue = payout * 1000;
                FairBidRewardedAd.this.payout = FairBidRewardedAd.this.request.revenue;
                FairBidRewardedAd.this.sdkName = impressionData.getRenderingSdk();
                FairBidRewardedAd.this.onAdRevenue();
            }
            @Override
            public void onHide(String unitId) {
                FairBidRewardedAd.this.onClosed();
            }
            @Override
            public void onAvailable(String unitId) {
                // Reported with this.unitId and the current payout rather than the callback's own
                // unitId argument.
                FairBidRewardedAd.this.reportLoaded(FairBidRewardedAd.this.unitId, FairBidRewardedAd.this.payout);
                FairBidRewardedAd.this.onLoaded();
            }
            @Override
            public void onUnavailable(String unitId) {
                FairBidRewardedAd.this.reportLoadFailed(FairBidRewardedAd.this.unitId);
            }
            @Override
            public void onShowFailure(String unitId, ImpressionData impressionData) {
                // A failed show resets revenue and payout to -1 after onShowFailed.
                FairBidRewardedAd.this.onShowFailed();
                FairBidRewardedAd.this.request.revenue = -1;
                FairBidRewardedAd.this.payout = -1;
            }

            @Override
            public void onRequestStart(String unitId, String requestId) {}

            @Override
            public void onCompletion(String unitId, boolean completed) {
                // Completion triggers onRewarded, then payout and revenue go back to -1.
                FairBidRewardedAd.this.onRewarded();
                FairBidRewardedAd.this.payout = FairBidRewardedAd.this.request.revenue = -1;
            }

            @Override
            public void onClick(String unitId) {
                FairBidRewardedAd.this.onClicked();
            }
        });
    }

    @Override
    public void onPrepare(Object[] params) {
        super.onPrepare(params);
        post(new Runnable() {
            @Override
            public void run() {
                // Availability is checked again at show time; if the ad is gone, both a show
                // failure and a load failure are reported.
                if (unitId != null && Rewarded.isAvailable(unitId)) {
                    Rewarded.show(unitId, activity);
                } else {
                    onShowFailed();
                    onLoadFailed();
                }
            }
        });
    }


}
