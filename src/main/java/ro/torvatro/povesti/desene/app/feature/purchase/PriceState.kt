/*
 * Either both price texts are ready for display, or prices are unavailable.
 */
package ro.torvatro.povesti.desene.app.feature.purchase

sealed class PriceState {

    data class Success(val langPrice: String, val oneItemPrice: String) : PriceState()

    object Unavailable : PriceState()

}
