/*
 * Backs the settings screen by exposing the current section as state LiveData and one-off click
 * results as event LiveData, and also serves as the download list's data provider. A preferences
 * snapshot is published at construction and again on showPreferences. The download list is loaded
 * once and held in memory, and row clicks update storage and emit events that tell the view what
 * to rebind.
 */
package ro.torvatro.povesti.desene.app.feature.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroSoundService
import ro.torvatro.povesti.desene.app.common.network.download.DownloadScheduler
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus

class SettingsViewModel(
    private val dataService: TorvaTroDataService,
    private val fileService: TorvaTroFileService,
    private val soundService: TorvaTroSoundService,
    private val downloadStarter: DownloadScheduler,
) : ViewModel(), DownloadManagerContentProvider {

    private val stateLiveData = MutableLiveData<SettingsState>()
    private val eventLiveData = MutableLiveData<SettingsEvent>()
    /**
     * Loaded on first access and never reloaded, so the list's size and order stay fixed for this
     * ViewModel's lifetime.
     */
    private val downloadedItems = lazy { dataService.getDownloadedContent() }
    private val getDownloadedItems get() = downloadedItems.value

    override fun getItem(position: Int): ContentLocalItem = getDownloadedItems[position]
    override fun getItemCount(): Int = getDownloadedItems.size
    /**
     * A Downloaded item has its files deleted and is marked AvailableToDownload, and its row is
     * rebound. Any other status is marked Downloading(0) through the data service and passed to
     * the scheduler.
     */
    override fun onItemClick(position: Int) {
        val contentItem = getItem(position)
        val event = when (contentItem.status) {
            ContentLocalItemStatus.Downloaded -> {
                fileService.deleteContent(contentItem)
                dataService.setDownloadStatus(contentItem, ContentLocalItemStatus.AvailableToDownload)
                // Changing the held object is what lets the rebound row show the download icon,
                // because the adapter reads items from this list.
                contentItem.status = ContentLocalItemStatus.AvailableToDownload
                SettingsEvent.PositionUpdated(position)
            }
            else -> {
                dataService.setDownloadStatus(contentItem, ContentLocalItemStatus.Downloading(0))
                downloadStarter.enqueue(contentItem)
                SettingsEvent.DownloadStarted
            }
        }
        // LiveData keeps the last value, so an observer that attaches later receives this event
        // again.
        eventLiveData.value = event
    }

    fun getEvents(): MutableLiveData<SettingsEvent> = eventLiveData

    fun getState(): MutableLiveData<SettingsState> = stateLiveData

    fun showFaq() {
        stateLiveData.value = SettingsState.Faq
    }
    fun showDownloadManager() {
        stateLiveData.value = SettingsState.DownloadManager
    }

    fun showPreferences() {
        publishState()
    }

    /**
     * These setters only persist the flag and do not republish the Preferences state.
     */
    fun setAutoplayEnabled(enabled: Boolean) = dataService.setAutoplayEnabled(enabled)

    /**
     * Besides persisting the flag, this starts or pauses background music right away to match it.
     */
    fun setBackgroundMusicEnabled(enabled: Boolean) {
        dataService.setBackgroundEnabled(enabled)
        if (enabled) {
            soundService.playBackground()
        } else {
            soundService.pauseBackground()
        }
    }
    fun setSubtitlesEnabled(enabled: Boolean) = dataService.setSubtitlesEnabled(enabled)
    fun setShuffleEnabled(enabled: Boolean) = dataService.setShuffleEnabled(enabled)
    fun setSoundEffectsEnabled(enabled: Boolean) = dataService.setSoundEffectsEnabled(enabled)

    /**
     * Kotlin runs initialisers in declaration order, so stateLiveData already exists here, and
     * observers get a Preferences snapshot without any show call.
     */
    init {
        publishState()
    }

    /**
     * Reads all five flags fresh from the data service, so the snapshot includes toggles made
     * since the last one.
     */
    private fun publishState() {
        stateLiveData.value = SettingsState.Preferences(
            autoplay = dataService.isAutoplayEnabled(),
            subtitles = dataService.isSubtitlesEnabled(),
            shuffle = dataService.isShuffleEnabled(),
            background = dataService.isBackgroundEnabled(),
            soundEffects = dataService.isSoundEffectsEnabled(),
        )
    }
}
