/*
 * Two callbacks the host implements so the language dialog can report how it ended.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

/**
 * The host of LanguageSelectionDialogFragment: told when a language is chosen and when the dialog
 * is left without one.
 */
interface LanguageSelectionListener {
    fun onLanguageSelected()
    fun appExit()
}
