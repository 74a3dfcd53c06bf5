/*
 * Exercises the token, language and content repositories against the stub server and checks what
 * they store locally. The content case shows local download status laid over the server's items,
 * along with the server's messages and hide delay. The last case shows every call failing once the
 * server is stopped.
 */
package ro.torvatro.povesti.desene.app.common.repo

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage

class ContentServerApiTest : AppTest() {
    /**
     * Lazy, so Koin is first asked inside a test, after the application has started it.
     */
    private val languages by lazy { koin<LanguageRepo>() }
    private val data by lazy { koin<TorvaTroDataService>() }

    @Test
    fun tokenLanguagesAndSelectionGoThroughTheServer() = runBlocking {
        assertTrue(languages.fetchToken().isSuccess)
        val token = requireNotNull(data.getToken())

        val list = languages.fetchLanguages().getOrThrow()
        assertEquals(listOf("ro", "en"), list.map { it.name })
        // Thumbnail paths come back as absolute URLs on the stub server.
        assertEquals(server.url + "files/lang_en.png", list[1].thumbnailUrl)

        assertTrue(languages.selectLanguage(list[1]).isSuccess)
        assertEquals("en", server.languageOf(token))
        assertEquals(list[1], data.getSelectedLanguage())
    }

    @Test
    fun contentOfTheSelectedLanguageArrivesWithStatuses() = runBlocking {
        koin<TorvaTroInAppPurchaseService>().connectBillingClient() // as the splash screen does
        languages.fetchToken().getOrThrow()
        languages.selectLanguage(LocalLanguage("ro", "Română", "")).getOrThrow()
        val repo = koin<ContentRepo>()
        val first = repo.fetchContent().getOrThrow().items.first()
        // Item 1 is stored as downloaded, so the second fetch must report that status.
        data.markAsRecent(first.copy(status = ContentLocalItemStatus.Downloaded))

        val bundle = repo.fetchContent().getOrThrow()
        assertEquals(listOf("Povești noi în fiecare săptămână!"), bundle.messages)
        assertEquals(5, bundle.hideDelay)
        val byId = bundle.items.associateBy { it.id }
        assertEquals(ContentLocalItemStatus.Downloaded, byId.getValue(1).status)
        assertEquals(ContentLocalItemStatus.AvailableToDownload, byId.getValue(2).status)
        assertEquals(ContentItemMediaType.AUDIO, byId.getValue(2).mediaType)
        // Item 3 needs payment, yet its file URL is filled in from the server.
        assertEquals(ContentLocalItemStatus.PaymentIsNeeded, byId.getValue(3).status)
        assertEquals(server.url + "files/purse.mp4", byId.getValue(3).fileUrl)
    }

    @Test
    fun unreachableServerGivesFailures() = runBlocking {
        // Stopped before any call, so every request below fails to connect.
        server.stop()
        val lang = LocalLanguage("ro", "Română", "")

        assertTrue(languages.fetchToken().isFailure)
        // A failed token fetch stores no token.
        assertNull(data.getToken())
        assertTrue(languages.fetchLanguages().isFailure)
        assertTrue(languages.selectLanguage(lang).isFailure)
        // The selection is stored even though the server call fails.
        assertEquals(lang, data.getSelectedLanguage())
        assertTrue(koin<ContentRepo>().fetchContent().isFailure)
    }
}
