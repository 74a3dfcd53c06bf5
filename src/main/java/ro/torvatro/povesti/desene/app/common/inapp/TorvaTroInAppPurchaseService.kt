/*
 * Wraps a Play Billing client to decide whether a content item is unlocked, to show prices, and to
 * start purchases for one story or for all stories of a language. connectBillingClient must finish
 * first, because it creates the client that every other method uses. Ownership checks run in a
 * fixed order: subscriptions, then the language bundle, then the single story. Each check queries
 * current purchases and matches product details against a SKU built from a prefix. Purchase
 * outcomes do not come back from the purchase calls; the client calls back into this service,
 * which posts to purchaseResult.
 */
package ro.torvatro.povesti.desene.app.common.inapp

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams


import k1.a
import k1.b
import k1.c
import k1.d
import k1.e
import k1.e_2
import k1.l_2

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import ro.torvatro.povesti.desene.app.common.network.model.ContentItem
import ro.torvatro.povesti.desene.app.common.util.OnceRunner
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import timber.log.Timber

/**
 * Product ids of the two subscriptions; owning either one makes isContentPurchased return true for
 * every item.
 */
private const val MONTHLY_SUBSCRIPTION_TYPE = "monthly"
private const val YEARLY_SUBSCRIPTION_TYPE = "yearly"
/**
 * Prefixes completed with a story id or a language; for example, story 42 gives "one_story_42" and
 * language "en" gives "all_stories_en".
 */
private const val ONE_STORY_SKU = "one_story_"
private const val ALL_STORIES_SKU = "all_stories_"
/**
 * Product type passed when querying SKU details for prices and for starting a purchase.
 */
private const val INAPP_SKU = "inapp"

class TorvaTroInAppPurchaseService(
    private val context: Context,
) : l_2 {

    /**
     * Set only by connectBillingClient; any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bp: BillingClient
    /**
     * Filled with postValue, so it may be set off the main thread; it holds Unit when the update
     * carried purchases and null when the list was null.
     */
    val purchaseResult = MutableLiveData<OnceRunner<Unit?>>()

    /**
     * Called by the client built with setListener(this) after a purchase flow. Only code 0 posts a
     * value, so observers get nothing on cancel, developer error, already-owned or any other code;
     * those cases are only logged.
     */
    override fun a(billingResult: BillingResult, list: List<Purchase>?) {
        Timber.d("onPurchasesUpdated $billingResult $list")
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        
        Timber.d("onPurchasesUpdated: $responseCode $debugMessage")
        when (responseCode) {
            0 -> {
                if (null == list) {
                    Timber.d("onPurchasesUpdated: null purchase list")
                    purchaseResult.postValue(OnceRunner(null))
                } else {
                    purchaseResult.postValue(OnceRunner(Unit))
                }
            }
            1 -> Timber.d("onPurchasesUpdated: User canceled the purchase")
            5 -> Timber.w("onPurchasesUpdated: Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
            )
            7 -> Timber.d("onPurchasesUpdated: The user already owns this item")
        }
    }

    suspend fun acknowledgePurchases() {
        Timber.d("onBillingSetupFinished")
        
        // Subscriptions are handled before in-app items. A null result skips the loop, and every
        // returned token is acknowledged in turn, with no check of its state.
        val purchaseHistoryRecords = bp.c("subs").a()
        purchaseHistoryRecords?.forEach { acknowledgePurchase(it.purchaseToken) }
        
        Timber.d("onBillingSetupFinished SUBS $purchaseHistoryRecords")

        val purchaseHistoryRecordsInApp = bp.c("inapp").a()
        purchaseHistoryRecordsInApp?.forEach { acknowledgePurchase(it.purchaseToken) }

        Timber.d("onBillingSetupFinished INAPP $purchaseHistoryRecordsInApp")
    }

    /**
     * The result is only logged; a failed acknowledgement is neither retried nor thrown.
     */
    private suspend fun acknowledgePurchase(purchaseToken: String) {
        Timber.d("acknowledgePurchase $purchaseToken")
        val params = k1.a_2.b().b(purchaseToken).a()
        val ackPurchaseResult = bp.a(params)
        Timber.d("acknowledgePurchase result - ${ackPurchaseResult.responseCode} ${ackPurchaseResult.debugMessage}")
    }

    /**
     * Each call builds a new client and replaces bp, then suspends until BillingSetupListener
     * resumes the coroutine.
     */
    suspend fun connectBillingClient() {
        return suspendCancellableCoroutine { cont ->
            bp = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
            bp.startConnection(BillingSetupListener(cont))
        }
    }

    /**
     * Connects the connection callbacks to the waiting coroutine. Setup resumes normally whatever
     * the result code is, so a failed setup still lets connectBillingClient return. A disconnect
     * resumes with an exception only while the coroutine still waits; the isActive checks keep a
     * later callback from resuming the continuation a second time, which would throw.
     */
    private class BillingSetupListener(
        private val cont: CancellableContinuation<Unit>,
    ) : e_2 {
        override fun a(billingResult: BillingResult) {
            if (cont.isActive) {
                cont.resume(Unit)
            }
        }

        override fun b() {
            Timber.d("onBillingServiceDisconnected")
            // resume with an exception so the caller does not wait forever
            if (cont.isActive) {
                cont.resumeWithException(Exception())
            }
        }
    }

    /**
     * Queries a single product of the given type. It returns the first entry only for response
     * code 0, and null for any other code or for a null or empty list.
     */
    private suspend fun fetchProductDetails(productId: String, productType: String): ProductDetails? {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .b(productId)
                    .c(productType)
                    .build()
            ))
            .build()
        
        val result = bp.b(params)
        return if (result.a().responseCode == 0) {
            result.b()?.firstOrNull()
        } else {
            null
        }
    }

    /**
     * Each step is a separate billing query, so an early true skips the later and more specific
     * checks.
     */
    suspend fun isContentPurchased(item: ContentItem): Boolean {
        if (isSubscriptionActive()) {
            return true
        }
        with(item) {
            if (isAllStoriesPurchased(language)) {
                return true
            }
            if (isOneStoryPurchased(id)) {
                return true
            }
        }

        return false
    }

    /**
     * The yearly product is queried only when the monthly one is not owned.
     */
    private suspend fun isSubscriptionActive(): Boolean {
        // Check monthly subscription
        val monthlyActive = isItemPurchased(
            BillingClient.ProductType.SUBS,
            MONTHLY_SUBSCRIPTION_TYPE
        )
        if (monthlyActive) {
            return true
        }

        // Check yearly subscription
        val yearlyActive = isItemPurchased(
            BillingClient.ProductType.SUBS,
            YEARLY_SUBSCRIPTION_TYPE
        )
        return yearlyActive
    }

    private suspend fun isAllStoriesPurchased(language: String): Boolean {
        return isItemPurchased(
            BillingClient.ProductType.INAPP,
            allStoriesSku(language)
        )
    }

    private fun allStoriesSku(language: String): String {
        return "$ALL_STORIES_SKU$language"
    }

    private fun oneStorySku(contentId: Long): String {
        return "$ONE_STORY_SKU$contentId"
    }

    private suspend fun isOneStoryPurchased(contentId: Long): Boolean {
        return isItemPurchased(
            BillingClient.ProductType.INAPP,
            oneStorySku(contentId)
        )
    }

    /**
     * Returns the first entry's a() only when the code is OK and the list is non-empty; otherwise
     * it logs and returns null.
     */
    private suspend fun getPriceText(sku: String): String? {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(INAPP_SKU).build()
        val skuDetailsResult = bp.e(params)

        val skuDetailsList = skuDetailsResult.b()
        return if (skuDetailsResult.a().responseCode == BillingClient.BillingResponseCode.OK
            && skuDetailsList != null
            && skuDetailsList.isNotEmpty()
        ) {
            skuDetailsList.first().a()
        } else {
            Timber.d("error $skuDetailsResult")
            null
        }
    }

    suspend fun getOneStoryPriceText(contentId: Long): String? {
        return getPriceText(oneStorySku(contentId))
    }

    suspend fun getAllStoriesPriceText(language: String): String? {
        return getPriceText(allStoriesSku(language))
    }

    suspend fun purchaseOneStory(activity: Activity, item: ContentLocalItem) {
        return startInAppPurchase(activity, oneStorySku(item.id))
    }

    suspend fun purchaseAllStories(activity: Activity, item: ContentLocalItem) {
        // The SKU is built from the language's name, while isContentPurchased uses
        // ContentItem.language. Both must give the same text for a bought bundle to unlock
        // content.
        return startInAppPurchase(activity, allStoriesSku(item.language.name))
    }

    /**
     * Returns without a purchase when no details come back. Otherwise it launches the flow on the
     * activity and ignores the result, because the outcome arrives later through a().
     */
    private suspend fun startInAppPurchase(activity: Activity, sku: String) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(INAPP_SKU)
            .build()

        val skuDetailsResult = bp.e(skuDetailsParams)
        
        val skuDetailsList = skuDetailsResult.b()
        val skuDetails = skuDetailsList?.firstOrNull()
        if (skuDetails == null) {
            Timber.d("error $skuDetails")
            return
        }
        
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        bp.launchBillingFlow(activity, flowParams)
    }

    /**
     * For every purchase of the type, this fetches details for each of its products one at a time.
     * It returns true if any pair has details whose a() equals productId and a purchase in
     * PURCHASED state. Null details never match, and any non-zero code from the purchase query
     * gives false.
     */
    private suspend fun isItemPurchased(productType: String, productId: String): Boolean {
        val purchasesResult = bp.d(k1.m_2.a().b(productType).a())
        if (purchasesResult.a().responseCode == 0) { // SUCCESS
            return purchasesResult.b().flatMap { pr: Purchase ->
                val productDetails = pr.products.map { product ->
                    fetchProductDetails(product, productType)
                }
                productDetails.mapNotNull { pd: ProductDetails? ->
                    Pair(pr, pd)
                }
            }.any { (purchase: Purchase, details: ProductDetails?) ->
                details?.a() == productId && purchase.c() == Purchase.PurchaseState.PURCHASED
            }
        }
        return false
    }
}
