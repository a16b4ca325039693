/*
 * Stand-in for the maker's billing library listener (the billing service is not here).
 */
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {
    void onPaySuccess(String orderId);

    void onPayFailed(String data);

    void onPayCancel();

    void onRequestProducts(ArrayList<String> data);

    void onQueryOwnedProducts(ArrayList<String> data);

    void onSeverConfigDataFailed(String data, String config);

    void onSeverConfigDataSuccess(String data);
}
