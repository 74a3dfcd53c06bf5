package ro.torvatro.povesti.desene.app.feature.settings

/**
 * DownloadStarted means a download was enqueued and no row changed. PositionUpdated names one row
 * to rebind.
 */
sealed class SettingsEvent {
    object DownloadStarted : SettingsEvent()
    data class PositionUpdated(val position: Int) : SettingsEvent()
}
