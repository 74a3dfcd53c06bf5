// Stand-in for Play Billing's BillingClient: owns only what a test records, prices from Catalogue.kt;
// a purchase flow ends in a purchase only when a test's own call allowed it, else unpaid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import k1.e_2
import k1.l_2

class BillingClient private constructor(context: Context, private val listener: l_2) {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    class Builder(private val context: Context) {
        private var listener: l_2? = null
        fun setListener(listener: l_2) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(context, requireNotNull(listener))
    }

    companion object {
        private const val OWNED = "owned"
        private const val ALLOWED = "allowed"

        fun newBuilder(context: Context) = Builder(context)

        private fun store(context: Context) =
            context.applicationContext.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE)

        /** The only way anything becomes owned here: a test's own call, as the buyer of [productId]. */
        fun recordPurchase(context: Context, productId: String) {
            val owned = store(context).getStringSet(OWNED, emptySet())!! + productId
            store(context).edit().putStringSet(OWNED, owned).apply()
        }

        /** A test's own call, as the buyer: the next purchase flow of [productId] ends in its purchase. */
        fun allowNextPurchase(context: Context, productId: String) {
            val allowed = store(context).getStringSet(ALLOWED, emptySet())!! + productId
            store(context).edit().putStringSet(ALLOWED, allowed).apply()
        }
    }

    private val context = context.applicationContext
    private val store = store(context)

    internal fun purchases(type: String): List<Purchase> =
        store.getStringSet(OWNED, emptySet())!!.filter { catalogue(it)?.type == type }
            .map { Purchase(listOf(it), "token-$it", Purchase.PurchaseState.PURCHASED) }

    internal fun acknowledge(token: String): BillingResult =
        if ((purchases(ProductType.INAPP) + purchases(ProductType.SUBS)).any { it.purchaseToken == token })
            BillingResult(BillingResponseCode.OK, "")
        else BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with token $token")

    internal fun productDetails(products: List<QueryProductDetailsParams.Product>): List<ProductDetails> =
        products.filter { catalogue(it.productId)?.type == it.productType }.map { ProductDetails(it.productId) }

    internal fun skuDetails(params: SkuDetailsParams): List<SkuDetails> =
        params.skus.mapNotNull { sku -> catalogue(sku)?.takeIf { it.type == params.type }?.let { SkuDetails(sku, it.price) } }

    /**
     * Answers OK at once on the caller's thread, unlike Play Billing, which binds to the Play
     * Store service and reports the setup result later.
     */
    fun startConnection(listener: e_2) = listener.a(BillingResult(BillingResponseCode.OK, ""))

    /**
     * No buyer sits at this stand-in's store: a flow for an item not owned ends cancelled, unless a test
     * allowed its purchase, which the flow then uses up, records and answers OK with.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Shows no purchase screen and calls the listener before returning, unlike Play Billing,
        // which opens the Play Store's screen and reports the purchase later.
        val id = params.skuDetails.productId
        val type = catalogue(id)!!.type
        val allowed = store.getStringSet(ALLOWED, emptySet())!!
        when {
            purchases(type).any { id in it.products } ->
                listener.a(BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "$id is already owned"), null)
            id in allowed -> {
                store.edit().putStringSet(ALLOWED, allowed - id).apply()
                recordPurchase(context, id)
                listener.a(BillingResult(BillingResponseCode.OK, ""), purchases(type).filter { id in it.products })
            }
            else -> listener.a(BillingResult(BillingResponseCode.USER_CANCELED, "nobody bought $id"), null)
        }
        return BillingResult(BillingResponseCode.OK, "")
    }
}
