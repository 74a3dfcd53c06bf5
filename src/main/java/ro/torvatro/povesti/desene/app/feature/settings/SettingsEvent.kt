package ro.torvatro.povesti.desene.app.feature.settings

/**
 * Empty means no row changed. PositionUpdated names one row to rebind.
 */
sealed class SettingsEvent {
    object Empty : SettingsEvent()
    data class PositionUpdated(val position: Int) : SettingsEvent()
}
