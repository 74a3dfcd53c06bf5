// Stand-in for Play Billing's minified names: listeners, acknowledge/purchases params, suspend queries.
package k1

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryResult
import com.android.billingclient.api.SkuDetailsParams

/** Purchases-updated listener. */
interface l_2 {
    fun a(billingResult: BillingResult, list: List<Purchase>?)
}

/** Connection listener: a() setup finished, b() service disconnected. */
interface e_2 {
    fun a(billingResult: BillingResult)
    fun b()
}

/** Acknowledge-purchase params: a_2.b() a builder, b(token), a() builds. */
class a_2(val purchaseToken: String) {
    companion object {
        fun b() = Builder()
    }

    class Builder {
        private var token = ""
        fun b(purchaseToken: String) = apply { token = purchaseToken }
        /**
         * Builds with an empty token if b was never called; Play Billing's build throws
         * IllegalArgumentException instead.
         */
        fun a() = a_2(token)
    }
}

/** Query-purchases params: m_2.a() a builder, b(productType), a() builds. */
class m_2(val productType: String) {
    companion object {
        fun a() = Builder()
    }

    class Builder {
        private var type = ""
        fun b(productType: String) = apply { type = productType }
        fun a() = m_2(type)
    }
}

/**
 * The queries below that take this report OK whatever happens; Play Billing gives its own response
 * code, such as SERVICE_UNAVAILABLE.
 */
private val OK = BillingResult(BillingClient.BillingResponseCode.OK, "")

/** Acknowledges a purchase. */
suspend fun BillingClient.a(params: a_2): BillingResult = acknowledge(params.purchaseToken)

/** Details of the catalogue's products. */
suspend fun BillingClient.b(params: QueryProductDetailsParams) = QueryResult(OK, productDetails(params.products))

/** Purchase history of one product type. */
suspend fun BillingClient.c(productType: String) =
    PurchaseHistoryResult(purchases(productType).map { PurchaseHistoryRecord(it.purchaseToken) })

/** Owned purchases of one product type. */
suspend fun BillingClient.d(params: m_2) = QueryResult(OK, purchases(params.productType))

/** SKU details (prices) of the catalogue's products. */
suspend fun BillingClient.e(params: SkuDetailsParams) = QueryResult(OK, skuDetails(params))
