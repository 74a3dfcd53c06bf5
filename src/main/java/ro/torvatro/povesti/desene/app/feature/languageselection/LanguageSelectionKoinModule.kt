/*
 * Registers a Koin factory for LanguageSelectionViewModel that resolves repo and pictureHelper
 * from the graph.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val languageSelectionKoinModule = module {
    viewModel {
        LanguageSelectionViewModel(
            repo = get(),
            pictureHelper = get(),
        )
    }
}
