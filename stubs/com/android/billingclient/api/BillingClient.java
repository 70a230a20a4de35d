// Stand-in for Google Play Billing (not rebuilt), with only the members that BillingManager calls.
// Every purchase flow is cancelled by the user unless a test's own call to setPaysForTest pays it.
// Builders are the objects themselves.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Fakes the billing connection in memory: every callback is posted to the main looper, and a paid
 * flow's token stays in owned until consumeAsync removes it, so a second consume of that token
 * gets ITEM_NOT_OWNED.
 */
public class BillingClient {
    public @interface ProductType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private static boolean pays;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> owned = new HashSet<>();
    private PurchasesUpdatedListener listener;
    private boolean ready;

    /** For tests only: whether the next purchase flows are paid. */
    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        listener = purchasesUpdatedListener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            // Makes details for every requested id, whereas Play returns none for a product it
            // does not list.
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId));
            }
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(code), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetails.productId;
        boolean paid = pays;
        Log.i("Billing", "purchase flow started for " + productId + (paid ? ", paid" : ", cancelled"));
        Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
        if (paid) {
            owned.add(purchase.getPurchaseToken());
        }
        main.post(() -> listener.onPurchasesUpdated(
                new BillingResult(paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED),
                paid ? List.of(purchase) : null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = owned.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }
}
