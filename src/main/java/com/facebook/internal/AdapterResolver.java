/*
 * Maps an ad type string to the adapter for its network by case-insensitive prefix match, and
 * returns null for unknown types. Before matching, when Policy.personalAds() is false, a type is
 * refused with null if its lowercased form starts with an entry of the comma-separated
 * AdSettings.excludedNetworks list. The first matching prefix in the chain wins, so longer names
 * that share a prefix with a shorter one are tested first.
 */
package com.facebook.internal;

import android.text.TextUtils;

import com.custom.policy.Policy;

public class AdapterResolver {

    /**
     * Callers must handle null for both excluded and unrecognised types.
     */
    public static AdNetworkAdapter resolveAdapter(String adType) {
        if (!Policy.personalAds()) {
            // An exception while filtering is swallowed, and resolution continues with whatever
            // entries were already checked.
            try {
                if (!TextUtils.isEmpty(AdSettings.excludedNetworks)) {
                    // Entries are lowercased but not trimmed, so a space after a comma becomes
                    // part of the next entry and stops it from matching any type in the chain
                    // below.
                    String[] filter = AdSettings.excludedNetworks.toLowerCase().split(",");
                    for (int i = 0; i < filter.length; i++) {
                        if (adType.toLowerCase().startsWith(filter[i])) {
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Order matters: "admobmediation" must be tested before "admob", or every mediation type
        // would resolve to AdMobAdapter. The same holds for tiktokbid, applovinzone, pubmaticbid,
        // algorixbid, mintegralbid, bigoadsbid and bidmachinebid, each ahead of its shorter name.
        if (adType.toLowerCase().startsWith("admobmediation")) {
            return AdMobMediationAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("admob")) {
            return AdMobAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("facebook")) {
            return FacebookAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("fullfacebook")) {
            return FullFacebookAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("unity")) {
            return UnityAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("fairbid")) {
            return FairBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("fyber")) {
            return FyberAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("chartboost")) {
            return ChartboostAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("vungle")) {
            return VungleAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("tiktokbid")) {
            return TikTokBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("tiktok")) {
            return TikTokAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("applovinzone")) {
            return AppLovinZoneAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("applovin")) {
            return AppLovinAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("fulladmob")) {
            return FullAdMobAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("pubmaticbid")) {
            return PubMaticBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("algorixbid")) {
            return AlgorixBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("algorix")) {
            return AlgorixAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("pubmatic")) {
            return PubMaticAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("googlead")) {
            return GoogleAdAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("ironsource")) {
            return IronSourceAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("startapp")) {
            return StartAppAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("amazonaps")) {
            return AmazonApsAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("mintegralbid")) {
            return MintegralBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("mintegral")) {
            return MintegralAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("bigoadsbid")) {
            return BigoAdsBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("bigoads")) {
            return BigoAdsAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("bidmachinebid")) {
            return BidMachineBidAdapter.getInstance();
        } else if (adType.toLowerCase().startsWith("bidmachine")) {
            return BidMachineAdapter.getInstance();
        } else {
            // Anything else, including an empty string, yields null.
            return null;
        }
    }
}
