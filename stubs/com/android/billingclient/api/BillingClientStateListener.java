// Stand-in for Play Billing (com.android.billingclient.api), which is not served here.
// This is a stand-in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
