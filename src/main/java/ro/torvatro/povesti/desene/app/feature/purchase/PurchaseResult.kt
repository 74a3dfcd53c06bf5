/*
 * Outcome of a purchase: two stateless singletons, compared by identity.
 */
package ro.torvatro.povesti.desene.app.feature.purchase

sealed class PurchaseResult {
    object Success : PurchaseResult()
    object Error : PurchaseResult()
}
