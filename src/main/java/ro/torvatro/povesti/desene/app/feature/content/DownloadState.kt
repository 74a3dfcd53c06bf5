/*
 * Download outcome for one list position; each subclass passes its pos up as position.
 */
package ro.torvatro.povesti.desene.app.feature.content

sealed class DownloadState(val position: Int) {
    data class Error(val pos: Int) : DownloadState(pos)
    data class Downloading(val pos: Int) : DownloadState(pos)
    data class Success(val pos: Int) : DownloadState(pos)
}
