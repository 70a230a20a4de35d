// Stand-in for Google Play Billing (not rebuilt), with only the members that BillingManager calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
