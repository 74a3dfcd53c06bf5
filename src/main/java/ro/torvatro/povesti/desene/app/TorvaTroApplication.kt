/*
 * Application subclass that runs once per process, before any activity. It starts Koin with the
 * app's feature modules, then registers the sound service from that graph for activity lifecycle
 * callbacks. It also implements Configuration.Provider, so WorkManager can take from here a
 * configuration whose workers come from the download worker factory in Koin.
 */
package ro.torvatro.povesti.desene.app

import android.app.Application
import androidx.work.Configuration
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ro.torvatro.povesti.desene.app.common.di.appKoinModule
import ro.torvatro.povesti.desene.app.common.local.TorvaTroSoundService
import ro.torvatro.povesti.desene.app.common.network.download.DownloadContentWorkerFactory
import ro.torvatro.povesti.desene.app.feature.content.contentKoinModule
import ro.torvatro.povesti.desene.app.feature.languageselection.languageSelectionKoinModule
import ro.torvatro.povesti.desene.app.feature.parentgate.parentGateKoinModule
import ro.torvatro.povesti.desene.app.feature.purchase.purchaseKoinModule
import ro.torvatro.povesti.desene.app.feature.settings.settingsKoinModule
import ro.torvatro.povesti.desene.app.feature.splash.splashKoinModule
import ro.torvatro.povesti.desene.app.feature.video.videoKoinModule

/**
 * The app's start: the Koin graph, WorkManager's worker factory and the sound service's lifecycle
 * callbacks.
 */
class TorvaTroApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Koin has to be started before either get call in this class, because both resolve from
        // this graph.
        startKoin {
            androidContext(this@TorvaTroApplication)
            modules(
                appKoinModule, contentKoinModule, languageSelectionKoinModule, parentGateKoinModule,
                purchaseKoinModule, settingsKoinModule, splashKoinModule, videoKoinModule
            )
        }
        // From here on, the service receives the lifecycle events of every activity in the app.
        registerActivityLifecycleCallbacks(get<TorvaTroSoundService>())
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(get<DownloadContentWorkerFactory>()).build()
}
