/*
 * Registers ContentViewModel with Koin, resolving the repository, WorkManager, download scheduler
 * and image loader in constructor order from definitions outside this module.
 */
package ro.torvatro.povesti.desene.app.feature.content

import androidx.work.WorkManager
import app.ui.ImageLoader
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ro.torvatro.povesti.desene.app.common.network.download.DownloadScheduler
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo

val contentKoinModule = module {
    viewModel {
        ContentViewModel(
            get<ContentRepo>(),
            get<WorkManager>(),
            get<DownloadScheduler>(),
            get<ImageLoader>()
        )
    }
}
