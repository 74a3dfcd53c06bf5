/*
 * States of the language list screen; Offline carries downloaded languages, and Empty means
 * neither the fetch nor downloads gave any.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage

sealed class LanguageListState {
    object Loading : LanguageListState()
    data class Success(val languages: List<LocalLanguage>) : LanguageListState()
    data class Offline(val languages: List<LocalLanguage>) : LanguageListState()
    object Empty : LanguageListState()
}
