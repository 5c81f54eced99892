/* Stand-in for Google Play Billing's client API (com.android.billingclient:billing): the Play store is not
 * reachable here. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
