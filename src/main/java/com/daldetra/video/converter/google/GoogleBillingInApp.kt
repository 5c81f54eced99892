/*
 * Sells and restores one one-time in-app product through the Play Billing client, using a single
 * shared instance. Each public entry point (pay, restore or query) stores its mode, activity and
 * listeners in fields, then calls connect. Connect either runs the requested step at once or
 * builds a new client and, once setup succeeds, re-enters the same entry point from those fields.
 * In pay mode, owned purchases are checked and acknowledged first, and only when none exists are
 * product details fetched and the purchase screen launched; its outcome arrives in
 * onPurchasesUpdated. Every outcome ends in reportSuccess or reportFailure, which post the
 * ownership flag to FlagStore and notify the state listener.
 */
package com.daldetra.video.converter.google

import android.annotation.SuppressLint
import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.daldetra.video.converter.base.ConvertApplication
import com.daldetra.video.converter.utils.RatePrefs
import com.daldetra.video.converter.utils.firebase.event.FirebaseEventUtils
import event.FlagStore

class GoogleBillingInApp : PurchasesUpdatedListener {
    /**
     * The same id drives the product-details query, the purchase filter and the lookup of the
     * returned details.
     */
    private val productId = "all_access_pack_2"
    /**
     * Chooses which entry point onBillingSetupFinished re-runs; NONE, set by destroy, makes a
     * finished setup report failure.
     */
    private var payType: PayType = PayType.NONE
    /**
     * Only pay sets this; launchBillingFlow launches nothing while it is null.
     */
    private var activity: Activity? = null
    private var billingClient: BillingClient? = null
    /**
     * Only one listener is live at a time: each entry point sets its own and clears the other.
     */
    private var stateListener: ((BillingState) -> Unit)? = null
    private var queryListener: ((ProductDetails) -> Unit)? = null

    private enum class PayType {
        NONE, PAY, RESTORE, QUERY
    }

    /**
     * Fetches product details for display without buying; stateListener is cleared, so failures
     * here reach no callback, only tracking and the FlagStore post.
     */
    fun query(func: (ProductDetails) -> Unit) {
        try {
            activity = null
            payType = PayType.QUERY
            queryListener = func
            stateListener = null
            trackEvent("Billing_onQuery")
            connect {
                queryProductDetails(false, func)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only checks purchases already owned and never opens the purchase screen; passing true makes
     * "nothing owned" end in failure instead of a purchase.
     */
    fun restore(callback: ((BillingState) -> Unit)? = null) {
        try {
            activity = null
            payType = PayType.RESTORE
            stateListener = callback
            // RUNNING is sent before connecting; when a fresh client is built, setup re-enters
            // restore and the listener receives RUNNING a second time.
            callback?.invoke(BillingState.RUNNING)
            queryListener = null
            trackEvent("Billing_onRestore")
            connect {
                queryPurchases(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends either in a success for a purchase already owned or in the purchase screen, whose
     * result comes back through onPurchasesUpdated.
     */
    fun pay(activity: Activity, callback: ((BillingState) -> Unit)?) {
        try {
            this.activity = activity
            payType = PayType.PAY
            stateListener = callback
            callback?.invoke(BillingState.RUNNING)
            queryListener = null
            trackEvent("Billing_onPay")
            connect {
                queryPurchases()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: GoogleBillingInApp? = null

        /**
         * Double-checked locking: the volatile read skips the lock once created, and the second
         * check inside the lock stops two racing threads from each building an instance.
         */
        fun getInstance(): GoogleBillingInApp {
            instance?.let {
                return it
            }
            return synchronized(this) {
                instance?.let {
                    return@synchronized it
                }
                GoogleBillingInApp().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Receives the result of the purchase screen, because connect registers this object as the
     * client's listener; any non-OK code, such as a cancelled purchase, is reported as failure.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // A null list yields null here, so nothing is reported at all; a pending purchase
            // falls to the else branch and reports failure.
            filterPurchases(purchases)?.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    log("onPurchasesUpdated purchased is acknowing! purchase：$purchase")
                    trackEvent("Billing_Purchased_${purchase.orderId}")
                    acknowledgePurchase(purchase)
                } else {
                    log("onPurchasesUpdated purchaseState: ${purchase.purchaseState}")
                    reportFailure("onPurchasesUpdated error")
                }
            }
        } else {
            reportFailure("onPurchasesUpdated error: ${billingResult.responseCode}")
        }
    }

    /**
     * When the client is ready, the callback runs directly; otherwise the callback is dropped and
     * the step is reached again by re-entering the public method after setup.
     */
    private fun connect(callback: () -> Unit) {
        if (isReady()) {
            callback.invoke()
        } else {
            // A new client replaces any earlier reference each time the current one is not ready.
            val billingClient = BillingClient.newBuilder(ConvertApplication.appContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()
            log("onConnect")
            this.billingClient = billingClient
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        log("${payType.name} onBillingSetupFinished success")
                        // Re-entering the entry point finds isReady true, so its own connect call
                        // now runs the step directly; re-running pay needs both an activity and a
                        // listener, otherwise setup ends with no further step.
                        when (payType) {
                            PayType.PAY -> {
                                activity?.let { currentActivity ->
                                    stateListener?.let {
                                        pay(currentActivity, it)
                                    }
                                }
                            }
                            PayType.QUERY -> {
                                queryListener?.let {
                                    query(it)
                                }
                            }
                            PayType.RESTORE -> {
                                restore(stateListener)
                            }
                            else -> {
                                reportFailure("onBillingSetupFinished error unknow payType")
                            }
                        }
                    } else {
                        reportFailure("onBillingSetupFinished error: ${billingResult.responseCode}")
                    }
                }

                // No reconnect happens here; the next entry point sees isReady false and builds a
                // new client.
                override fun onBillingServiceDisconnected() {
                    reportFailure("onBillingServiceDisconnected")
                }
            })
        }
    }

    /**
     * The defaults (launch immediately, no callback) are what queryPurchases uses; query passes
     * false with its callback.
     */
    private fun queryProductDetails(
        isImmediatePay: Boolean = true,
        callback: ((ProductDetails) -> Unit)? = null
    ) {
        if (isReady()) {
            val billingResult =
                billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
            // A null result only arises with no client, and then nothing is reported.
            if (billingResult != null) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                mutableListOf(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                                )
                            ).build()

                    billingClient?.queryProductDetailsAsync(
                        queryProductDetailsParams
                    ) { result, productDetailsList ->
                        if (result.responseCode == BillingResponseCode.OK) {
                            // Stays false when the product is missing from the list, or when
                            // isImmediatePay is false and no callback was given, and both cases
                            // report failure.
                            var hasProductDetailsList = false
                            val productDetails = productDetailsList.find {
                                it.productId == productId
                            }
                            if (productDetails != null) {
                                log("querySkuDetails productDetailsList: $productDetails")
                                if (isImmediatePay) {
                                    launchBillingFlow(productDetails)
                                    hasProductDetailsList = true
                                } else if (callback != null) {
                                    callback.invoke(productDetails)
                                    hasProductDetailsList = true
                                }
                            }
                            if (!hasProductDetailsList) {
                                reportFailure("queryProductDetails is error, not productDetailsList")
                            }
                        } else {
                            reportFailure("queryProductDetails is error, result.responseCode: ${result.responseCode}")
                        }
                    }
                } else {
                    reportFailure("queryProductDetails is not featuresupported")
                }
            }
        } else {
            reportFailure("queryProductDetails isReader error")
        }
    }

    /**
     * Pay calls this with false and restore with true; the flag decides what happens when nothing
     * is owned.
     */
    private fun queryPurchases(isRestor: Boolean = false) {
        if (isReady()) {
            val param = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            billingClient?.queryPurchasesAsync(param) { result, purchasesList ->
                log("queryPurchases code: ${result.responseCode}; purchasesList: $purchasesList")
                if (result.responseCode == BillingResponseCode.OK) {
                    // A purchase already acknowledged counts as owned at once, with no second
                    // acknowledgement.
                    val purchase =
                        filterPurchases(purchasesList)?.find {
                            it.isAcknowledged
                        }

                    if (purchase != null) {
                        RatePrefs.setGooglePay(true)
                        trackEvent("Billing_AcRestore_${purchase.orderId}")
                        reportSuccess("queryPurchases has purchase acknowed!")
                    } else {
                        // Purchased but not yet acknowledged: acknowledging it completes the
                        // success path; pending purchases match neither search and are treated as
                        // not owned.
                        val purchase =
                            filterPurchases(purchasesList)?.find {
                                it.purchaseState == Purchase.PurchaseState.PURCHASED
                            }
                        if (purchase != null) {
                            acknowledgePurchase(purchase)
                        } else {
                            // The stored flag is cleared before either failing (restore) or
                            // starting a new purchase (pay).
                            RatePrefs.setGooglePay(false)
                            if (isRestor) {
                                reportFailure("queryPurchases is null")
                            } else {
                                queryProductDetails()
                            }
                        }
                    }
                } else {
                    reportFailure("queryPurchases is error: ${result.responseCode}")
                }
            }
        } else {
            reportFailure("queryPurchases isReader error")
        }
    }

    /**
     * Shared by the purchase-screen result and by queryPurchases; the outcome also sets the stored
     * ownership flag.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (isReady()) {
            log("acknowledgePurchase is start")
            // 构建确认的参数
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The flag is written on both branches, so a failed acknowledgement marks the product
            // as not owned.
            billingClient?.acknowledgePurchase(params) { billingResult ->
                val responseCode = billingResult.responseCode
                if (responseCode == BillingResponseCode.OK) {
                    // 确认成功后，您可以更新应用程序的状态或权限
                    // 授予用户购买的产品或服务
                    RatePrefs.setGooglePay(true)
                    trackEvent("Billing_Acknowed")
                    reportSuccess("onAcknowledgePurchaseResponse success, orderId:${purchase.orderId}")
                } else {
                    RatePrefs.setGooglePay(false)
                    trackEvent("Billing_AcknowError")
                    reportFailure("onAcknowledgePurchaseResponse error: ${responseCode}")
                }
            }
        } else {
            reportFailure("acknowledgePurchase isReader error")
        }
    }

    /**
     * Posts false to FlagStore on every failure, including failed detail queries that did not
     * concern ownership.
     */
    private fun reportFailure(log: String) {
        log(log)
        trackEvent("Billing_Failure")
        FlagStore.post("GoogleAllAccessPackPay", false)
        stateListener?.invoke(BillingState.FAILURE)
    }

    /**
     * Unlike reportFailure, no tracking event is sent here; callers track their own success
     * events.
     */
    private fun reportSuccess(log: String) {
        log(log)
        FlagStore.post("GoogleAllAccessPackPay", true)
        stateListener?.invoke(BillingState.SUCCESS)
    }

    /**
     * Returns right after launching; the user's choice arrives later in onPurchasesUpdated.
     */
    private fun launchBillingFlow(skuDetails: ProductDetails) {
        if (isReady()) {
            log("SkuDetails launchBillingFlow is start")
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(skuDetails)
                    // For One-time products, "setOfferToken" method shouldn't be called.
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // With no activity, nothing is launched and nothing is reported; only pay sets one.
            activity?.let {
                billingClient?.launchBillingFlow(it, billingFlowParams)
            }
        } else {
            reportFailure("launchBillingFlow skuDetails isReader error")
        }
    }

    /**
     * The listener receives NONE before being cleared; afterwards isReady is false, so the next
     * entry point builds a new client.
     */
    fun destroy() {
        log("onDestroy")
        if (isReady()) {
            log("BillingClient can only be used once -- closing connection")
            billingClient?.endConnection()
        }
        payType = PayType.NONE
        stateListener?.invoke(BillingState.NONE)
        activity = null
        stateListener = null
        queryListener = null
    }

    private fun isReady(): Boolean {
        // A missing client counts as not ready, which sends every step to its failure branch.
        return billingClient?.isReady ?: false
    }

    /**
     * Keeps purchases whose package name matches the literal and whose products include productId;
     * for example, a purchase of another product id is dropped, and a null list returns null.
     */
    private fun filterPurchases(purchases: MutableList<Purchase>?): List<Purchase>? {
        return purchases?.filter {
            (it.packageName == "com.daldetra.video.converter") and it.products.any {
                it == productId
            }
        }
    }

    private fun trackEvent(eventName: String) {
        // Every event carries the same three fixed parameters; only the event name varies.
        FirebaseEventUtils.lazyInstance.trackEvent(eventName, "btn", "googlepay", "pay")
    }

    private fun log(str: String) {
    }
}
