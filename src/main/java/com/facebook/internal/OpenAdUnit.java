/*
 * Full-screen unit for the "open" ad type; showing it clears its loaded flag and dispatches an
 * ETOpen event instead of displaying anything itself.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.utils.AdTypeUtils;

public class OpenAdUnit extends FullScreenAdBase {

    public OpenAdUnit(Activity activity, RelativeLayout bannerLayout) {
        super(activity, bannerLayout);
    }

    @Override
    public void showOpenAd() {
        // loaded is cleared before the event goes out.
        this.loaded = false;
        AdEventDispatcher.dispatch(AdTypeUtils.EventType.ETOpen);
    }

    @Override
    public String getPlacementKey() {
        return "a8";
    }

    @Override
    public String getAdType() {
        return "open";
    }
}
