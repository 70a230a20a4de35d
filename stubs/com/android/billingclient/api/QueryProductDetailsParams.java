// Stand-in for Google Play Billing (not rebuilt), with only the members that BillingManager calls.
// Builders are the objects themselves.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> products;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        products = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {
        String productId;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String id) {
            productId = id;
            return this;
        }

        public Product setProductType(String productType) {
            // Ignored here; Play Billing requires a product type.
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
