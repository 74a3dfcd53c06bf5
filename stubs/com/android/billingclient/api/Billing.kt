// Stand-in for Play Billing's results, purchases, product details and query/flow parameters.
package com.android.billingclient.api

data class BillingResult(val responseCode: Int, val debugMessage: String)

/** A query's answer: a() its result, b() what it found. */
data class QueryResult<T>(val billingResult: BillingResult, val list: T) {
    fun a() = billingResult
    fun b() = list
}

data class PurchaseHistoryResult(val records: List<PurchaseHistoryRecord>?) {
    fun a() = records
}

data class PurchaseHistoryRecord(val purchaseToken: String)

data class Purchase(val products: List<String>, val purchaseToken: String, private val purchaseState: Int) {
    fun c() = purchaseState

    object PurchaseState {
        const val PURCHASED = 1
    }
}

data class ProductDetails(val productId: String) {
    fun a() = productId
}

data class SkuDetails(val productId: String, private val price: String) {
    fun a() = price
}

class SkuDetailsParams(val skus: List<String>, val type: String) {
    companion object {
        fun newBuilder() = Builder()
    }

    class Builder {
        private var skus = emptyList<String>()
        private var type = ""
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }
}

class QueryProductDetailsParams(val products: List<Product>) {
    companion object {
        fun newBuilder() = Builder()
    }

    class Builder {
        private var products = emptyList<Product>()
        fun setProductList(products: List<Product>) = apply { this.products = products }
        /**
         * An empty product list builds here, unlike Play Billing, which rejects an empty list or
         * products of mixed types.
         */
        fun build() = QueryProductDetailsParams(products)
    }

    class Product(val productId: String, val productType: String) {
        companion object {
            fun newBuilder() = Builder()
        }

        /** b() sets the product id, c() its type. */
        class Builder {
            private var id = ""
            private var type = ""
            fun b(productId: String) = apply { id = productId }
            fun c(productType: String) = apply { type = productType }
            /**
             * An unset id or type builds here as an empty string, unlike Play Billing, which
             * throws when either is missing.
             */
            fun build() = Product(id, type)
        }
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    companion object {
        fun newBuilder() = Builder()
    }

    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(requireNotNull(skuDetails))
    }
}
