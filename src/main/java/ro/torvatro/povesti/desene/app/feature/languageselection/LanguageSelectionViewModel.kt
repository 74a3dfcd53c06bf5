/*
 * Loads the languages to choose from and applies a choice, publishing progress and outcome through
 * two LiveData fields the UI observes. Loading starts at construction; the fetched list is
 * preferred, and the downloaded languages are the fallback when fetching or selecting fails.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import app.ui.ImageLoader

class LanguageSelectionViewModel(
    private val repo: LanguageRepo,
    private val pictureHelper: ImageLoader,
) : ViewModel() {

    val selectionResult = MutableLiveData<LanguagesSelectionRequestResult>()
    val languagesState = MutableLiveData<LanguageListState>()

    init {
        initLanguages()
    }

    /**
     * Also runs from init; every call sets Loading first.
     */
    fun initLanguages() {
        viewModelScope.launch {
            languagesState.value = LanguageListState.Loading

            val remoteResult = repo.fetchLanguages()
            // A failed fetch ends here, with the downloaded languages choosing between Offline and
            // Empty.
            if (remoteResult.isFailure) {
                val offlineLanguages = repo.getDownloadedLanguages()
                languagesState.value = if (offlineLanguages.isNotEmpty()) {
                    LanguageListState.Offline(offlineLanguages)
                } else {
                    LanguageListState.Empty
                }
                return@launch
            }

            // getOrThrow only sees a success here, since the failure case returned above.
            val languages = remoteResult.getOrThrow()
            // Prefetch all thumbnails before publishing the list
            languages.map { language ->
                async(Dispatchers.IO) {
                    pictureHelper.prefetch(language.thumbnailUrl)
                }
            }.forEach { it.await() }

            // Reached only after every prefetch has been awaited, so the screen stays in Loading
            // while thumbnails download.
            languagesState.value = LanguageListState.Success(languages)
        }
    }

    fun selectLanguage(language: LocalLanguage) {
        viewModelScope.launch {
            selectionResult.value = LanguagesSelectionRequestResult.Loading
            val result = repo.selectLanguage(language)
            if (result.isSuccess) {
                selectionResult.value = LanguagesSelectionRequestResult.Success
                return@launch
            }

            // Selection failed: fall back to downloaded languages
            val availableLanguages = repo.getDownloadedLanguages()
            // Example: if selection fails and a downloaded language has the same name, the result
            // is OfflineOpen; if downloads exist but none matches, it is OfflineReload; with no
            // downloads, Error.
            selectionResult.value = when {
                availableLanguages.isEmpty() -> LanguagesSelectionRequestResult.Error
                availableLanguages.any { it.name == language.name } ->
                    LanguagesSelectionRequestResult.OfflineOpen

                else -> LanguagesSelectionRequestResult.OfflineReload
            }
        }
    }
}
