package ro.torvatro.povesti.desene.app.feature.settings

/**
 * Preferences carries a full snapshot of five flags. Faq and DownloadManager carry none.
 */
sealed class SettingsState {
    object Faq : SettingsState()
    object DownloadManager : SettingsState()
    data class Preferences(
        val autoplay: Boolean,
        val subtitles: Boolean,
        val shuffle: Boolean,
        val background: Boolean,
        val soundEffects: Boolean,
    ) : SettingsState()
}
