/*
 * Adds in-app purchase launching on top of the ad activity: onCreate creates one BillingManager,
 * and buyItem turns a numeric item id into a product id.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

public class BillingActivity extends AdActivity {

    public static final String TAG = "19fff";
    private BillingManager billingManager;
    public void buyItem(int id) {
        // Ids outside 1..199 are ignored. For example, 7 launches "cn7", while 0 or 200 return
        // without a purchase.
        if (id > 199 || id <= 0) {
            return;
        }
		String itemId = "cn" + id;
        // billingManager is set only in onCreate, so buyItem must not run before it.
        billingManager.launchPurchase(this, itemId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize BillingManager
        billingManager = new BillingManager(this);
    }

}
