/*
 * Registers SettingsViewModel with Koin, resolving its data, file, sound and download-scheduler
 * dependencies from the container.
 */
package ro.torvatro.povesti.desene.app.feature.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val settingsKoinModule: Module = module {
    viewModel {
        SettingsViewModel(
            dataService = get(),
            fileService = get(),
            soundService = get(),
            downloadStarter = get()
        )
    }
}
