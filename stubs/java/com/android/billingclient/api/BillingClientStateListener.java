/* Stand-in for Google Play Billing's client API (com.android.billingclient:billing): the Play store is not
 * reachable here. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
