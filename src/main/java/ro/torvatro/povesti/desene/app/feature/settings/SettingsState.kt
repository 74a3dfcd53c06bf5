package ro.torvatro.povesti.desene.app.feature.settings

/**
 * Preferences carries a full snapshot of five flags. Idle and Dismissed carry none.
 */
sealed class SettingsState {
    object Idle : SettingsState()
    object Dismissed : SettingsState()
    data class Preferences(
        val autoplay: Boolean,
        val subtitles: Boolean,
        val shuffle: Boolean,
        val background: Boolean,
        val soundEffects: Boolean,
    ) : SettingsState()
}
