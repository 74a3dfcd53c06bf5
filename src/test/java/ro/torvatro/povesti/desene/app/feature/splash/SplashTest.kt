/*
 * Follows the splash screen's start-up paths against the test server: a fresh start that lists the
 * server's languages, a revoked token, a stored language and a car display. fragment looks up
 * dialogs by tag, and startedContent checks whether the next started activity is the content
 * screen. The server records which token went with which language and every request it received.
 */
package ro.torvatro.povesti.desene.app.feature.splash

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.ui.dialog.AndroidAutoErrorDialog
import ro.torvatro.povesti.desene.app.common.ui.dialog.ErrorDialog
import ro.torvatro.povesti.desene.app.feature.content.ContentActivity
import ro.torvatro.povesti.desene.app.feature.languageselection.LanguageSelectionDialogFragment
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage

class SplashTest : AppTest() {

    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun SplashActivity.fragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /**
     * Null when nothing has started yet, which gives false.
     */
    private fun SplashActivity.startedContent() =
        shadowOf(this).nextStartedActivity?.component?.className == ContentActivity::class.java.name

    @Test
    fun freshStartShowsServerLanguagesAndPickingOnePostsStoresAndOpensContent() {
        val activity = start()
        lateinit var list: RecyclerView
        // The dialog and its list appear asynchronously, so the wait keeps the list once both
        // languages are bound.
        waitFor {
            val dialog = activity.fragment("LanguageSelectionFragment") as LanguageSelectionDialogFragment?
            dialog?.view?.findViewById<RecyclerView>(R.id.rvLanguages)?.also { list = it }?.childCount == 2
        }
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvLanguageName).text.toString() }
        // Languages are listed in the order the server gives them.
        assertEquals(listOf("Română", "English"), names)

        list.getChildAt(1).performClick()
        val data = koin<TorvaTroDataService>()
        waitFor { activity.startedContent() }
        // Choosing English posts it with the stored token, so the server now holds "en" for that
        // token.
        assertEquals("en", server.languageOf(data.getToken()!!))
        assertEquals("en", data.getSelectedLanguage()?.name)
    }

    @Test
    fun languagesFetchFailingWithNothingDownloadedShowsErrorDialog() {
        // A stored token the server no longer knows: no token fetch, and the languages fetch fails.
        koin<TorvaTroDataService>().setToken("revoked")
        val activity = start()
        // With the fetch failed and nothing downloaded, the generic error dialog appears under the
        // tag "GenericErrorDialog".
        waitFor { activity.fragment("GenericErrorDialog") is ErrorDialog }
        // Shows that the languages fetch was actually attempted.
        assertTrue(server.requests.contains("GET /languages"))
    }

    @Test
    fun storedLanguageSkipsTheDialog() {
        // With a language already stored, the splash goes straight to the content screen.
        koin<TorvaTroDataService>().setSelectedLanguage(LocalLanguage("ro", "Română", server.url + "files/lang_ro.png"))
        val activity = start()
        waitFor { activity.startedContent() }
        assertNull(activity.fragment("LanguageSelectionFragment"))
    }

    @Test
    @Config(qualifiers = "car")
    fun carDisplayShowsAndroidAutoErrorDialog() {
        val activity = start()
        // The car qualifier brings up the Android Auto dialog under the same tag.
        waitFor { activity.fragment("GenericErrorDialog") is AndroidAutoErrorDialog }
        // On a car display not a single request reaches the server.
        assertTrue(server.requests.isEmpty())
    }
}
