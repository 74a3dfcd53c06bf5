/*
 * Manages languages through the content API and local storage: it fetches the language list and an
 * auth token, derives downloaded languages from ContentRepo's local items, and saves the user's
 * choice. Network calls run inside handleRequest and return a Result, while the two missing checks
 * read only stored values.
 */
package ro.torvatro.povesti.desene.app.common.repo

import app.network.api.ContentApiService
import okhttp3.Credentials
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.network.model.Language
import ro.torvatro.povesti.desene.app.common.util.handleRequest
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage

class LanguageRepo(
    private val service: ContentApiService,
    private val dataService: TorvaTroDataService,
    private val repo: ContentRepo
) {

    suspend fun fetchLanguages(): Result<List<LocalLanguage>> {
        return handleRequest {
            service.fetchLanguages().map { LocalLanguage(it.name, it.nameLocal, it.thumbnailUrl) }
        }
    }

    suspend fun fetchToken(): Result<Unit> {
        return handleRequest {
            // Basic auth header built from the client id with an empty password
            val secret = Credentials.basic("YOUR_CLIENT_ID", "")
            val token = service.fetchToken(secret).token
            // The token is stored only after fetchToken returns, so a throwing call leaves the
            // stored token unchanged.
            dataService.setToken(token)
        }
    }

    fun getDownloadedLanguages(): List<LocalLanguage> = repo.getLocalItems()
        .filter { it.status == ContentLocalItemStatus.Downloaded }
        .groupBy { it.language }.keys.toList()

    suspend fun selectLanguage(lang: LocalLanguage): Result<Unit> {
        return handleRequest {
            // The selection is saved locally before posting, so it stays stored even if
            // postLanguage then throws.
            dataService.setSelectedLanguage(lang)
            service.postLanguage(Language(lang.name, lang.nameLocal, lang.thumbnailUrl))
        }
    }

    fun isTokenMissing(): Boolean = dataService.getToken() == null
    fun isSelectedLanguageMissing(): Boolean = dataService.getSelectedLanguage() == null
}
