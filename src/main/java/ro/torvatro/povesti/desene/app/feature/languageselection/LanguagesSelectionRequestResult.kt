/*
 * Outcomes of loading languages to choose from, including two distinct offline cases.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

enum class LanguagesSelectionRequestResult { Success, Loading, OfflineReload, Error, OfflineOpen }
