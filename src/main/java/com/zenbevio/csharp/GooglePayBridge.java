/*
 * Bridges Lua calls to the GooglePay library. Requests go into GooglePay, and results come back
 * through the single listener installed by setPayLisenter, which forwards each event to Lua
 * through LuaHelper.callSDKMethod. setPayLisenter must run before other calls for their results to
 * reach Lua. Server config failures are retried on the main thread up to three times, 3 seconds
 * apart. Local prices are requested from a JSON product list through getShopMoneyLocal, and the
 * reported list is cached in localPriceData.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GooglePayBridge {

    /**
     * Counts consecutive server-config failures; it is reset only by a successful config response.
     */
    private static int reRequestServerDataCount = 0;

    /**
     * Null until the first non-empty product list arrives.
     */
    private static String localPriceData;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void initPaySdk(Activity activity) {
        GooglePay.initPaySDK(activity);
    }

    /**
     * Always returns null; the config arrives later through onSeverConfigDataSuccess or
     * onSeverConfigDataFailed.
     */
    public static String getPayConfig() {
        GooglePay.requestServerData();
        return null;
    }

    public static void destroy() {
        GooglePay.destroy();
    }

    public static void useCnServer() {
        GooglePay.useCnServer();
    }

    public static void purchaseProductWithIndentifier(String shopItemId, String isSub, String price, String currencyCode, String priceUsd, String scene)
    {
        // Only shopItemId and scene are passed to the library.
        try {
            GooglePay.payForProductWithId(shopItemId, scene);
        }catch (Exception e){

        }
    }

    public static void searchAllProduct()
    {
        GooglePay.queryOwnedProducts();
    }

    public static void setPayLisenter()
    {
        GooglePay.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String orderId) {
                LuaHelper.callSDKMethod("onPurchaseComplete",orderId);
            }

            @Override
            public void onPayFailed(String data) {
                LuaHelper.callSDKMethod("onPurchaseFail",data);
            }

            @Override
            public void onPayCancel() {
                LuaHelper.callSDKMethod("onPurchaseCancel","");
            }

            @Override
            public void onRequestProducts(ArrayList<String> data) {
                // Null or empty lists are neither forwarded nor cached, so an earlier cached value
                // stays.
                if (data == null || data.isEmpty())
                    return;
                // ArrayList.toString gives the "[a, b]" form, so the elements are not
                // JSON-escaped.
                localPriceData = data.toString();
                LuaHelper.callSDKMethod("onRequestProductsComplete", localPriceData);
            }

            @Override
            public void onQueryOwnedProducts(ArrayList<String> data) {
                if (data == null || data.isEmpty())
                    return;

                LuaHelper.callSDKMethod("onSearchProductsComplete", data.toString());
            }

            @Override
            public void onSeverConfigDataFailed(String data, String config) {
                LuaHelper.callSDKMethod("onPurchaseConfigDataFailed", data);

                // Pre-increment: failures 1, 2 and 3 each schedule a retry; the 4th does not.
                // After that, only a success resets the count, though getPayConfig can still
                // request directly.
                if ( ++reRequestServerDataCount <= 3) {//请求失败后延迟重新请求，最多3次
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            GooglePay.requestServerData();
                        }
                    };
                    // Each retry runs 3000 ms after the failure, on the main looper.
                    mainHandler.postDelayed(runnable, 3000);
                }
            }

            @Override
            public void onSeverConfigDataSuccess(String data) {
                reRequestServerDataCount = 0;
                LuaHelper.callSDKMethod("onPurchaseConfigDataSucess",data);
            }
        });
    }

    /**
     * Parses the JSON with Gson into GoogleProductInfo and maps each inAppProductInfo entry to a
     * Product. Empty input or an empty list makes no request. Malformed JSON or a missing list
     * ends in the catch block.
     */
    private static void loadProductsLocalPrice(String data) {
        if ( TextUtils.isEmpty(data) ) return;

        try {
            GoogleProductInfo reqData = new Gson().fromJson(data, GoogleProductInfo.class);

            ArrayList<Product> requestList = new ArrayList<>();

            for (GoogleProduct inProduct : reqData.inAppProductInfo ) {
                Product outProduct = new Product(inProduct.name,
                                                inProduct.shopItemId,
                                                 inProduct.payId,
                    inProduct.consumable,
                                                inProduct.price);
                requestList.add(outProduct);
            }

            if ( requestList.isEmpty() ) {
                return;
            }

            // groupIndex from the same JSON is passed along with the list.
            GooglePay.requestGoogleProducts(requestList,reqData.groupIndex);

        }catch( Exception e) {
            e.printStackTrace();
        }
    }

    public static void getShopMoneyLocal(String moneyGids) {
        loadProductsLocalPrice(moneyGids );
    }

    /**
     * Returns the last cached product list string, or null before any has arrived.
     */
    public static String getMoneyLocalData() {
        return localPriceData;
    }

    public static void setPayProcessComplete(String moneyListStr, boolean isShow) {
        // Only moneyListStr is passed on; isShow has no effect here.
        GooglePay.consumePurchase(moneyListStr);
    }

    public static boolean supportSubs() {
        return GooglePay.supportSubs();
    }

}
