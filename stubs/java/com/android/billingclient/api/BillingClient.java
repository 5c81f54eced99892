/* Stand-in for Google Play Billing's client API (com.android.billingclient:billing): the Play store is not
 * reachable here. The client talks to a local Store instead: it lists the products put on sale in it
 * and the purchases made, and its billing flow buys nothing unless a test's own call allows one
 * purchase. Results arrive on the main thread, as the real client delivers them. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * In this stub, setup always succeeds with OK and onBillingServiceDisconnected is never
     * called, unlike Play Billing, which can fail to connect or lose the service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The feature argument is ignored: any feature reports OK once connected, whereas Play Billing
     * answers per feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener callback) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = Store.products.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        main.post(() -> callback.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * The params are ignored, so every stored purchase is returned, whatever its product type;
     * Play Billing filters by type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener callback) {
        List<Purchase> owned = new ArrayList<>(Store.purchases);
        main.post(() -> callback.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    /**
     * Buys the product only when a test allowed the next purchase; otherwise the user is taken to
     * have cancelled.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (!Store.allowNextPurchase) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
            return new BillingResult(BillingResponseCode.OK);
        }
        Store.allowNextPurchase = false;
        int number = Store.purchases.size() + 1;
        Purchase purchase = new Purchase("GPA.stand-in-" + number, context.getPackageName(),
                details.getProductId(), "token-" + number);
        Store.purchases.add(purchase);
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener callback) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : Store.purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> callback.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing in this stub, so no purchase here is ever pending.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /**
     * What the stand-in's store holds: it starts with nothing on sale and nothing bought.
     */
    public static final class Store {
        static final Map<String, ProductDetails> products = new LinkedHashMap<>();
        static final List<Purchase> purchases = new ArrayList<>();
        static boolean allowNextPurchase;

        private Store() {
        }

        public static void addProduct(String productId, String productType, long priceAmountMicros, String currency) {
            products.put(productId, new ProductDetails(productId, productType, priceAmountMicros, currency));
        }

        /** Lets the next billing flow buy its product. */
        public static void allowNextPurchase() {
            allowNextPurchase = true;
        }

        public static void clear() {
            products.clear();
            purchases.clear();
            allowNextPurchase = false;
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class FeatureType {
        public static final String PRODUCT_DETAILS = "productDetails";

        private FeatureType() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
