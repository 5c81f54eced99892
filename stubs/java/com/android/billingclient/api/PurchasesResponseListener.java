/* Stand-in for Google Play Billing's client API (com.android.billingclient:billing): the Play store is not
 * reachable here. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
