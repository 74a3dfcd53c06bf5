/*
 * Registers PurchaseViewModel with Koin, taking the ContentLocalItem from caller parameters and
 * resolving its other dependency from the container.
 */
package ro.torvatro.povesti.desene.app.feature.purchase

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

val purchaseKoinModule = module {
    viewModel { (item: ContentLocalItem) -> PurchaseViewModel(item, get()) }
}
