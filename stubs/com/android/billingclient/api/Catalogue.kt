// Product catalogue of the Play Billing stand-in: the products the store sells, their type and price.
package com.android.billingclient.api

class CatalogueProduct(val type: String, val price: String)

/** Subscriptions, by their id. */
private val subscriptions = mapOf(
    "monthly" to CatalogueProduct(BillingClient.ProductType.SUBS, "€1.99"),
    "yearly" to CatalogueProduct(BillingClient.ProductType.SUBS, "€14.99"),
)

/** In-app products, by the prefix of their id: one_story_<id> and all_stories_<language>. */
private val inAppProducts = mapOf(
    "one_story_" to CatalogueProduct(BillingClient.ProductType.INAPP, "€0.99"),
    "all_stories_" to CatalogueProduct(BillingClient.ProductType.INAPP, "€4.99"),
)

/** The catalogue's product of this id, or null when the store sells no such product. */
internal fun catalogue(id: String): CatalogueProduct? = subscriptions[id]
    ?: inAppProducts.entries.firstOrNull { id.startsWith(it.key) && id.length > it.key.length }?.value
