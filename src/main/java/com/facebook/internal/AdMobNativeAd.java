/*
 * Loads a Google Mobile Ads native ad into a small banner view and, over time, swaps its title
 * between the ad's headline and body. loadAd2 builds a hidden container once, adds it to
 * parentLayout and posts loadNativeAd. That method's AdLoader hands a loaded ad to
 * onNativeAdLoaded and failures to NativeAdListener. onNativeAdLoaded inflates and binds the ad
 * view on first use, refills it, and keeps the current ad in nativeAd, destroying the previous
 * one. onPrepare shows the container and hideBanner hides it. onRefresh counts visible refreshes
 * until titleSwapInterval is reached, then calls toggleTitle.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.internal.plugin.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdMobNativeAd extends BannerAdBase {

    /**
     * Inflated on the first successful load and reused for every later ad; until then it is null,
     * so toggleTitle fails silently.
     */
    public NativeAdView nativeAdView;
    /**
     * The ad currently attached to nativeAdView, kept so it can be destroyed when the next ad
     * replaces it.
     */
    public NativeAd nativeAd;
    /**
     * Created once by loadAd2 and added to parentLayout, starting as GONE; it is null before the
     * first loadAd2 call, which hideBanner and onRefresh check.
     */
    public RelativeLayout container;
    public AdLoader adLoader;

    /**
     * Copies of the current ad's headline and body; toggleTitle compares the title text with
     * headline to decide which one to show next.
     */
    public String headline = "";
    public String body = "";

    public AdMobNativeAd(Activity activity, RelativeLayout bannerLayout) {
        super(activity, bannerLayout);
    }

    /**
     * Visible refreshes since the last title swap; onRefresh increments it and the posted swap
     * resets it to 0.
     */
    public int refreshCount = 0;

    // switches the title between the ad's headline and its body text
    public final void toggleTitle() {
        post(new Runnable() {
            @Override
            public void run() {
                // A title showing the headline switches to the body; any other text switches back
                // to the headline, so an empty body returns to the headline on the next swap. Any
                // exception is swallowed.
                try {
                    TextView title = AdMobNativeAd.this.nativeAdView.findViewById(R.id.native_ad_title);
                    if (title.getText().toString().equals(AdMobNativeAd.this.headline)) {
                        title.setText(AdMobNativeAd.this.body);
                    } else {
                        title.setText(AdMobNativeAd.this.headline);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadNativeAd() {
        // A new AdLoader is built per call with the AdChoices icon in the top-right corner; loaded
        // ads go to onNativeAdLoaded, and failures go to NativeAdListener, which reports them and
        // calls onLoadFailed.
        adLoader = new AdLoader.Builder(activity, request.getUnitId())
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build())
                .forNativeAd(nativeAd -> AdMobNativeAd.this.onNativeAdLoaded(nativeAd))
                .withAdListener(new NativeAdListener(this))
                .build();
        // The ad request comes from FullAdMobAdapter.buildAdRequest, not from the unit config.
        adLoader.loadAd(FullAdMobAdapter.buildAdRequest());
    }

    @Override
    public void hideBanner() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void loadAd2(AdUnitConfig request, ShowListener listener) {
        // Returns without reporting anything when shouldSkip says so, when the activity is gone,
        // or when the passed request has no unit id.
        if (shouldSkip(request, listener)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(request.getUnitId())) {
            return;
        }

        // The container is built and attached only once. With fixed banner sizing, its layout
        // params take the banner_size dimensions, cast from float pixels to int by truncation;
        // otherwise it keeps default params.
        if (container == null) {
            container = new RelativeLayout(activity);
            container.setVisibility(View.GONE);
            if (AdSettings.displayInfo.useFixedBannerSize()) {
                float width = activity.getResources().getDimension(R.dimen.banner_size_width);
                float height = activity.getResources().getDimension(R.dimen.banner_size_height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
                container.setLayoutParams(params);
            }
            parentLayout.addView(container);
        }

        // An empty unit id on the stored request is reported as a load failure before any SDK
        // call.
        if (TextUtils.isEmpty(this.request.getUnitId())) {
            onLoadFailed();
            return;
        }

        // The load itself is posted, so loadAd2 returns before the AdLoader is built.
        post(() -> AdMobNativeAd.this.loadNativeAd());

    }

    private void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity == null) {
            return;
        }
        // onLoaded is reported before the views are filled, so a failure while binding goes to
        // reportError but does not undo the load.
        onLoaded();

        try {
            // Any exception here leaves responseId at its previous value.
            responseId = nativeAd.getResponseInfo().getResponseId();
        } catch (Exception e) {
        }

        if (nativeAdView == null) {
            // Inflated without a parent and placed as the container's only child; the title,
            // button and icon views are registered with NativeAdView once, and later loads only
            // refill them.
            nativeAdView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_unit_admob1, null, false);

            container.removeAllViews();
            container.addView(nativeAdView);

            try {
                this.nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.native_ad_title));
                this.nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.native_ad_btn));
                this.nativeAdView.setIconView(nativeAdView.findViewById(R.id.native_ad_icon));
            } catch (Exception e) {
                reportError(NativeAdView.class.getName(), 0, e.toString());
            }
        }

        nativeAdView.setVisibility(View.VISIBLE);

        // Headline and call to action are always set, but the icon drawable only when the ad
        // provides one, so an ad without an icon leaves the previous icon in place.
        try {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() != null) {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
            // Stored only after the views are set, so a failure above leaves headline and body
            // from the previous ad.
            headline = nativeAd.getHeadline();
            body = nativeAd.getBody();
        } catch (Exception e) {
            reportError(NativeAdView.class.getName(), 0, e.toString());
        }

        // The ad is attached only after its assets are filled in; the one it replaces is destroyed.
        nativeAdView.setNativeAd(nativeAd);
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
    }

    @Override
    public void onPrepare(Object[] params) {
        super.onPrepare(params);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    String lastShowedId = "none";
                    // The first parameter, turned into a string, is passed as the last shown id;
                    // without parameters it is "none".
                    if (params != null && params.length > 0) {
                        lastShowedId = String.valueOf(params[0]);
                    }
                    AdMobNativeAd.this.showBanner(activity, container, lastShowedId);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Counts only while the container exists and is VISIBLE. With titleSwapInterval 3, the
        // third visible refresh posts the swap. The reset to 0 happens inside the posted task, so
        // refreshes that come before it runs keep counting.
        if (!(container == null || container.getVisibility() != View.VISIBLE)) {
            this.refreshCount++;
            if (this.refreshCount >= AdSettings.titleSwapInterval) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        toggleTitle();
                        AdMobNativeAd.this.refreshCount = 0;
                    }
                });
            }
        }

    }
}
