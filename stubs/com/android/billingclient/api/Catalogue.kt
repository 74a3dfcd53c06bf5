// Product catalogue of the Play Billing stand-in: the products the store sells, their type and price.
package com.android.billingclient.api

class CatalogueProduct(val type: String, val price: String)

internal val catalogue = mapOf(
    "one_story_3" to CatalogueProduct(BillingClient.ProductType.INAPP, "4,99 RON"),
    "one_story_5" to CatalogueProduct(BillingClient.ProductType.INAPP, "€0.99"),
    "all_stories_ro" to CatalogueProduct(BillingClient.ProductType.INAPP, "24,99 RON"),
    "all_stories_en" to CatalogueProduct(BillingClient.ProductType.INAPP, "€4.99"),
    "monthly" to CatalogueProduct(BillingClient.ProductType.SUBS, "€1.99"),
    "yearly" to CatalogueProduct(BillingClient.ProductType.SUBS, "€14.99"),
)
