package com.zenbevio.csharp;

import java.util.ArrayList;

/**
 * The product list the game sends to GooglePayBridge.getShopMoneyLocal, as read by Gson.
 */
public class GoogleProductInfo {
    public ArrayList<GoogleProduct> inAppProductInfo;
    public int groupIndex;
}
