/*
 * Every subclass test gets a fresh stub server, fixed host conditions and a WorkManager wired with
 * the app's configuration before its body runs. All of it is torn down afterwards. Helpers reach
 * Koin, the app instance and the main looper, which is driven by hand while background threads do
 * real work.
 */
package ro.torvatro.povesti.desene.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import contentserver.ContentServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Base of the tests that run the app from its own start: the manifest's Application (Koin), the stub
 * content server on this machine as the app's base URL, and WorkManager with the app's own configuration.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ContentServer
    /**
     * The cast fails if the manifest names another Application class.
     */
    val app: TorvaTroApplication get() = RuntimeEnvironment.getApplication() as TorvaTroApplication

    /**
     * Resolves T from the Koin container the application started; this fails once stopKoin has
     * run.
     */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Before
    fun startServerAndWorkManager() {
        // The host's media decoder, battery and network: every sound plays for a second, the battery
        // is full, the network is validated.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        server = ContentServer.start()
        // Set before any test body runs, so the app's requests go to this server's port.
        System.setProperty("content.base.url", server.url)
        // Robolectric leaves the process name of the ApplicationInfo unset; WorkManager runs work
        // only in the app's default process.
        app.applicationInfo.processName = app.packageName
        val config: Configuration = app.workManagerConfiguration
        // WorkManagerTaskExecutor wraps the configuration's executor, so work runs on real
        // background threads that waitFor lets finish.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun stopAll() {
        WorkManagerImpl.setDelegate(null)
        server.stop()
        // Koin refuses a second start, so stopping it lets the next test's application start it
        // again.
        stopKoin()
    }

    /** Runs the main looper until [done] holds, while the app's background threads work. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // Example: the default 10_000 gives up after about ten seconds of 20 ms rounds. done is
        // checked before the deadline, so a condition met on the last round still passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
