/*
 * Stand-in for the cross-promotion ad service (not here): start and show are logged under tag
 * "CrossPromotion" and nothing is shown.
 */
package com.queensgame.crosspromotion;

import android.app.Activity;
import android.util.Log;

public class CrossPromotion {
    private static final CrossPromotion INSTANCE = new CrossPromotion();

    public static CrossPromotion getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity) {
        Log.i("CrossPromotion", "start " + activity.getLocalClassName());
    }

    public void show(Activity activity, String lan, String exit) {
        Log.i("CrossPromotion", "show lan=" + lan + " exit=" + exit);
    }
}
