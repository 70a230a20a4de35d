// Stand-in for Google Play Billing (not rebuilt), with only the members that BillingManager calls.
package com.android.billingclient.api;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
