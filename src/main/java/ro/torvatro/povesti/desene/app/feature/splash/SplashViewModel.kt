/*
 * Runs splash startup. It connects billing and acknowledges purchases in the background, fetches a
 * token only if the repo has none, and then posts one ShouldSelectLanguageResult. Billing failures
 * are only logged and never change the result. A failed token fetch gives ErrorGeneric; otherwise
 * the result depends on whether a selected language is stored.
 */
package ro.torvatro.povesti.desene.app.feature.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo
import timber.log.Timber

class SplashViewModel(
    private val repo: LanguageRepo,
    inAppItemsInfoProvider: TorvaTroInAppPurchaseService,
) : ViewModel() {

    private val inAppPurchaseService = inAppItemsInfoProvider
    /**
     * Each initialize call sets this once, on the main thread, through `value`.
     */
    val languageResult = MutableLiveData<ShouldSelectLanguageResult>()

    private fun computeLanguageResult(): ShouldSelectLanguageResult {
        return if (repo.isSelectedLanguageMissing()) {
            ShouldSelectLanguageResult.LanguageSelection
        } else {
            ShouldSelectLanguageResult.Main
        }
    }

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared.
     */
    fun initialize() {
        viewModelScope.launch {
            val iapInit = async(Dispatchers.IO) {
                // Catching every Exception here means awaiting iapInit never throws, so billing
                // problems cannot stop the result from being posted.
                try {
                    inAppPurchaseService.connectBillingClient()
                    inAppPurchaseService.acknowledgePurchases()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            // The token is fetched only when missing; billing setup is always awaited first.
            if (!repo.isTokenMissing()) {
                iapInit.await()
                languageResult.value = computeLanguageResult()
                return@launch
            }
            // The token fetch runs on IO alongside billing setup, and the result waits for
            // whichever of the two finishes last.
            val fetchToken = async(Dispatchers.IO) { repo.fetchToken() }
            iapInit.await()
            val fetchResult = fetchToken.await()
            // fetchToken returns a Result, and any failure skips the language check entirely.
            languageResult.value = if (fetchResult.isFailure) {
                ShouldSelectLanguageResult.ErrorGeneric
            } else {
                computeLanguageResult()
            }
        }
    }
}
