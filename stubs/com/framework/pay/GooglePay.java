/*
 * Stand-in for the maker's billing library (Google Play billing and the pay server are not here).
 * It answers unpaid: a purchase fails, nothing is owned, the pay config cannot be fetched and
 * subscriptions are unsupported. Local prices come back one entry per product asked for, made of
 * its payId and price.
 */
package com.framework.pay;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GooglePay {
    private static Activity activity;
    private static OnPayListener listener;
    private static boolean cnServer;
    private static final Set<String> consumed = new HashSet<>();

    public static void initPaySDK(Activity payActivity) {
        activity = payActivity;
    }

    public static void setPayListener(OnPayListener payListener) {
        listener = payListener;
    }

    public static void useCnServer() {
        cnServer = true;
    }

    public static void destroy() {
        activity = null;
    }

    public static void requestServerData() {
        if (listener != null) {
            listener.onSeverConfigDataFailed("no pay server" + (cnServer ? " (cn)" : ""), null);
        }
    }

    public static void payForProductWithId(String shopItemId, String scene) {
        if (listener != null) {
            listener.onPayFailed("billing unavailable: " + shopItemId);
        }
    }

    public static void queryOwnedProducts() {
        if (listener != null) {
            listener.onQueryOwnedProducts(new ArrayList<>());
        }
    }

    public static void requestGoogleProducts(ArrayList<Product> products, int groupIndex) throws JSONException {
        ArrayList<String> prices = new ArrayList<>();
        for (Product product : products) {
            prices.add(new JSONObject().put("payId", product.payId).put("price", product.price).toString());
        }
        if (listener != null) {
            listener.onRequestProducts(prices);
        }
    }

    public static void consumePurchase(String purchases) {
        consumed.add(purchases);
    }

    public static boolean supportSubs() {
        return false;
    }
}
