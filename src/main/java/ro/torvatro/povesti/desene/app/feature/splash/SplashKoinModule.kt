/*
 * Registers SplashViewModel with Koin and resolves its LanguageRepo and purchase service from the
 * container, so SplashActivity can obtain it through `by viewModel()`.
 */
package ro.torvatro.povesti.desene.app.feature.splash

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo

val splashKoinModule = module {
    viewModel {
        SplashViewModel(
            repo = get<LanguageRepo>(),
            inAppItemsInfoProvider = get<TorvaTroInAppPurchaseService>(),
        )
    }
}
