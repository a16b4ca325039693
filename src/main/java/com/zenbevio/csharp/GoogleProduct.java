/*
 * Holds one shop entry; the field names match the product-list JSON keys.
 */
package com.zenbevio.csharp;

public class GoogleProduct {
    public String name;
    public String shopItemId;
    public String payId;
    public boolean consumable;
    public String price;
}
