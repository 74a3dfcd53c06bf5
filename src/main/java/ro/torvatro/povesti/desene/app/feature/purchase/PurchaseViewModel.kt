/*
 * Loads two price texts for the content item into priceState when created, and starts purchases
 * for that item. The outcome of a purchase is relayed from the service's shared purchaseResult
 * into this model's purchaseResult as Success or Error. Each purchase call rewires that mediator
 * source before it launches the service call.
 */
package ro.torvatro.povesti.desene.app.feature.purchase

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

class PurchaseViewModel(
    private val content: ContentLocalItem,
    private val purchaseService: TorvaTroInAppPurchaseService
) : ViewModel() {

    val priceState: MutableLiveData<PriceState> = MutableLiveData<PriceState>()
    val purchaseResult = MediatorLiveData<PurchaseResult>()

    init {
        viewModelScope.launch {
            // Both lookups run one after the other in the same coroutine: the language name keys
            // the all-stories price and the content id keys the single-story price.
            val priceAllStories = purchaseService.getAllStoriesPriceText(content.language.name)
            val priceOneStory = purchaseService.getOneStoryPriceText(content.id)
            // Success needs both texts, so if either one is null the whole state becomes
            // Unavailable.
            priceState.value = if (priceAllStories != null && priceOneStory != null) {
                PriceState.Success(priceAllStories, priceOneStory)
            } else {
                PriceState.Unavailable
            }
        }
    }

    fun purchaseAllForLanguage(activity: Activity) {
        // MediatorLiveData rejects re-adding the same source with a different observer, so the old
        // observer is removed first, leaving only the latest purchase's observer attached.
        purchaseResult.removeSource(purchaseService.purchaseResult)
        purchaseResult.addSource(purchaseService.purchaseResult) {
            // A null result maps to Error and any other value maps to Success.
            it.runOnce { result ->
                purchaseResult.value = if (result == null) PurchaseResult.Error else PurchaseResult.Success
            }
        }
        viewModelScope.launch {
            purchaseService.purchaseAllStories(activity, content)
        }
    }

    fun purchaseOne(activity: Activity) {
        // Same rewiring as purchaseAllForLanguage; only the launched service call differs.
        purchaseResult.removeSource(purchaseService.purchaseResult)
        purchaseResult.addSource(purchaseService.purchaseResult) {
            it.runOnce { result ->
                purchaseResult.value = if (result == null) PurchaseResult.Error else PurchaseResult.Success
            }
        }
        viewModelScope.launch {
            purchaseService.purchaseOneStory(activity, content)
        }
    }

}
