package ro.torvatro.povesti.desene.app.feature.parentgate

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Provides ParentGateViewModel, which the parent gate dialog obtains through by viewModel().
 */
val parentGateKoinModule = module {

    /**ViewModels*/
    viewModel { ParentGateViewModel() }
}
