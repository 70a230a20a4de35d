/*
 * Sells in-app items through the Play Billing client, which reports every purchase result to
 * onPurchasesUpdated because this object is set as its listener when it is built. launchPurchase
 * looks up one INAPP product and opens the purchase sheet for the first details returned. Each
 * purchase that comes back PURCHASED is consumed, so the same item can be bought again. Only after
 * the consume succeeds does each product id in it reach Game.onItemBought as a number. The
 * constructor starts the connection once, and both connection callbacks do nothing.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

/**
 * Buys the game's items on Google Play. Product ids are "cn" and the item id; each purchase that
 * comes back purchased is consumed, and then its item goes to the game.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final BillingClient billingClient;

    public BillingManager(Activity activity) {
        // enablePendingPurchases lets purchases that are paid later come back as PENDING; the
        // state check in onPurchasesUpdated skips them and grants nothing for them.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void launchPurchase(Activity activity, String productId) {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(List.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        // The lookup is asynchronous, so the sheet opens later, inside this callback. It opens
        // only when the query is OK and found at least one product; an unknown id or a failed
        // query ends silently.
        billingClient.queryProductDetailsAsync(params, (result, productDetailsList) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList.get(0))
                                .build()))
                        .build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase grants nothing, and neither does an OK result with a null
        // list.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // The item is granted only inside the consume callback and only on OK, so a failed
            // consume leaves the purchase both unconsumed and ungranted.
            billingClient.consumeAsync(consumeParams, (consumeResult, purchaseToken) -> {
                if (consumeResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (String product : purchase.getProducts()) {
                        // Product ids carry a two-character prefix: "cn12".substring(2) is "12",
                        // which calls Game.onItemBought(12). An id with no number after the prefix
                        // throws NumberFormatException here.
                        Game.onItemBought(Integer.parseInt(product.substring(2)));
                    }
                }
            });
        }
    }
}
