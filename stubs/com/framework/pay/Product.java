/*
 * Stand-in for the maker's billing library product (the billing service is not here).
 */
package com.framework.pay;

public class Product {
    public final String name;
    public final String shopItemId;
    public final String payId;
    public final boolean consumable;
    public final String price;

    public Product(String name, String shopItemId, String payId, boolean consumable, String price) {
        this.name = name;
        this.shopItemId = shopItemId;
        this.payId = payId;
        this.consumable = consumable;
        this.price = price;
    }
}
