/*
 * Registers the app's singletons with Koin: an OkHttp client feeding a Retrofit content API whose
 * JSON goes through a shared Gson, plus local data, file and sound services, WorkManager-based
 * download scheduling, repositories, casting and caller validation. Each single is built once,
 * lazily, on first injection, and each get() resolves the constructor argument by its type from
 * these same definitions, so their order in the block does not matter.
 */
package ro.torvatro.povesti.desene.app.common.di

import androidx.work.WorkManager
import app.network.api.ContentApiService
import ro.torvatro.povesti.desene.app.common.network.RequestInterceptor
import app.ui.ImageLoader
import app.ui.SingleToast
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.androidauto.PackageValidator
import ro.torvatro.povesti.desene.app.common.chromecast.ChromeCastHelper
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroSoundService
import ro.torvatro.povesti.desene.app.common.network.download.DownloadContentWorkerFactory
import ro.torvatro.povesti.desene.app.common.network.download.DownloadScheduler
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo
import ro.torvatro.povesti.desene.app.common.util.ContentLocalItemStatusAdapter
import ro.torvatro.povesti.desene.app.common.util.PlayServicesChecker
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus

val appKoinModule = module {
    // OkHttp runs application interceptors in the order added, so RequestInterceptor alters each
    // request before the logging interceptor sees it.
    single {
        OkHttpClient.Builder()
            .addInterceptor(get<RequestInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()
    }

    // The base URL comes from the JVM system property content.base.url, falling back to the
    // literal default. Only the generated ContentApiService is bound, so the Retrofit instance is
    // never injectable itself.
    single {
        Retrofit.Builder()
            .client(get<OkHttpClient>())
            .baseUrl(System.getProperty("content.base.url", "https://content.example"))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
            .create(ContentApiService::class.java)
    }

    // Every injected Gson, including the Retrofit converter above, is this instance, so
    // ContentLocalItemStatus is always read and written through ContentLocalItemStatusAdapter.
    single {
        GsonBuilder()
            .registerTypeAdapter(ContentLocalItemStatus::class.java, ContentLocalItemStatusAdapter())
            .create()
    }

    single { RequestInterceptor(get()) }

    // Logging is disabled; messages are discarded.
    single {
        HttpLoggingInterceptor { }.apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    single {
        TorvaTroDataService(androidContext(), get())
    }

    single<TorvaTroInAppPurchaseService> {
        TorvaTroInAppPurchaseService(get())
    }

    single {
        ImageLoader(get(), get())
    }

    // Being a single, getInstance runs once, on first injection, not when the module loads.
    single { WorkManager.getInstance(androidContext()) }

    single { DownloadContentWorkerFactory(get(), get(), get()) }

    single {
        TorvaTroFileService(androidContext())
    }

    single {
        TorvaTroSoundService(androidApplication(), get())
    }

    single {
        DownloadScheduler(get(), get())
    }

    single<ContentRepo> {
        ContentRepo(get(), get(), get(), get(), get())
    }

    single { LanguageRepo(get(), get(), get()) }

    single<ChromeCastHelper> {
        ChromeCastHelper(androidContext(), get(), get(), get())
    }

    single<PlayServicesChecker> {
        PlayServicesChecker(androidContext())
    }

    single<PackageValidator> {
        // The XML resource is passed by id, so the caller list lives outside this code.
        PackageValidator(androidContext(), R.xml.allowed_media_browser_callers)
    }

    // One shared SingleToast instance serves every injection site.
    single { SingleToast() }
}
