/*
 * Loads the content list for the current language when the ViewModel is created, falls back to
 * downloaded local items if the fetch fails, and publishes the outcome through LiveData for the
 * UI. On a successful fetch it shows one random message, sorts the items, waits for every
 * thumbnail prefetch, then overlays local statuses and reports Success. Clicks turn an item's
 * status into a one-shot ContentAction and may enqueue a download. WorkManager LiveData for each
 * download is merged into progress and rewrites statuses in the shared items list in place.
 */
package ro.torvatro.povesti.desene.app.feature.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ro.torvatro.povesti.desene.app.common.network.download.DownloadContentWorker
import ro.torvatro.povesti.desene.app.common.network.download.DownloadScheduler
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo
import ro.torvatro.povesti.desene.app.common.util.OnceRunner
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import timber.log.Timber

class ContentViewModel(
    private val repo: ContentRepo,
    private val workManager: WorkManager,
    private val downloadStarter: DownloadScheduler,
    private val pictureHelper: ImageLoader
) : ViewModel(), ContentItemList {

    /**
     * Assigned only inside the init coroutine, either after a successful fetch or on the offline
     * path with downloaded items. Reading it earlier through getItem, getItemCount or onItemClick
     * throws; only onUpdateContent checks isInitialized first.
     */
    private lateinit var items: List<ContentLocalItem>

    val requestResult = MutableLiveData<ContentRequestResult>()
    val messageState = MutableLiveData<UiMessage>()
    val languageThumbnailUrl = MutableLiveData<String>()

    val events = MutableLiveData<OnceRunner<ContentAction>>()
    val progress = MediatorLiveData<DownloadState>()
    /**
     * Keyed by item id; keeps the source currently attached to progress so it can be detached
     * before another one is attached for the same id.
     */
    private val downloadSources = mutableMapOf<Long, LiveData<List<WorkInfo>>>()

    init {
        // The push token upload runs outside viewModelScope and is not cancelled when the
        // ViewModel is cleared.
        GlobalScope.async { repo.uploadToken() }

        viewModelScope.launch {
            requestResult.value = ContentRequestResult.Loading

            languageThumbnailUrl.value = repo.getLanguageThumbnailUrl()

            val contentAsync = async {
                repo.fetchContent()
            }
            val result = contentAsync.await()
            result.onSuccess { data ->

                if (data.messages.isNotEmpty()) {
                    // A single message is chosen at random on each load, even when the repo
                    // returns several.
                    val message = data.messages.random()
                    messageState.value = UiMessage.Message(message)
                    // hideDelay is in seconds, since hideMessagesAfterDelay multiplies it by 1000.
                    hideMessagesAfterDelay(data.hideDelay)
                }

                items = data.items.sortedWith(createComparator())

                // Prefetch the thumbnails in the background before showing the content
                val deferred = items.map {
                    async(Dispatchers.IO) {
                        pictureHelper.prefetch(it.thumbnailUrl)
                    }
                }
                // Success is posted only after every prefetch has finished.
                deferred.forEach { it.await() }
                // Copies the repo's local status onto the fetched items, so downloads already in
                // progress are shown and tracked again.
                onUpdateContent()

                requestResult.value = ContentRequestResult.Success
            }.onFailure { exception ->
                Timber.e(exception, "problem with data fetching")
                val local = repo.getLocalItemsForLanguage().filter { it.status == ContentLocalItemStatus.Downloaded }

                if (local.isEmpty()) {
                    // Error means there are no local items at all; ErrorShowLanguage means local
                    // items exist but none are downloaded for this language.
                    requestResult.value = if (repo.getLocalItems().isEmpty()) ContentRequestResult.Error else ContentRequestResult.ErrorShowLanguage
                } else {
                    items = local
                    onUpdateContent()
                    // A delay of 0 clears any message straight away.
                    hideMessagesAfterDelay(0)
                    requestResult.value = ContentRequestResult.Offline
                }
            }
        }
    }

    // Downloaded items come first, the rest is ordered by priority
    private fun createComparator(): java.util.Comparator<ContentLocalItem> = Comparator { item1, item2 ->
        return@Comparator when {
            // For example, a Downloaded item with priority 5 against an AvailableToDownload item
            // with priority 1 gives -1, so the downloaded one comes first. When neither item is
            // Downloaded, the lower priority comes first.
            item1.status != ContentLocalItemStatus.Downloaded || item2.status != ContentLocalItemStatus.Downloaded -> when {
                item1.status == ContentLocalItemStatus.Downloaded -> -1
                item2.status == ContentLocalItemStatus.Downloaded -> 1
                else -> item1.priority.compareTo(item2.priority)
            }
            else -> item1.priority.compareTo(item2.priority)
        }
    }

    override fun getItem(i: Int): ContentLocalItem = items[i]

    override fun getItemCount(): Int = items.size

    /**
     * item is a position in items, not an id.
     */
    override fun onItemClick(item: Int) {
        val contentItem = items[item]
        val action = when (contentItem.status) {
            ContentLocalItemStatus.AvailableToDownload -> {
                downloadStarter.enqueue(contentItem)
                // Set to 0 right away so the list shows the item as downloading before WorkManager
                // reports any state.
                contentItem.status = ContentLocalItemStatus.Downloading(progress = 0)
                listenDownloadingProgress(contentItem.id, item)
                ContentAction.Retry
            }
            ContentLocalItemStatus.Downloaded -> {
                if (ContentItemMediaType.VIDEO == contentItem.mediaType) {
                    ContentAction.PlayVideo(contentItem)
                } else {
                    ContentAction.Back
                }
            }
            is ContentLocalItemStatus.Downloading -> ContentAction.Refresh
            ContentLocalItemStatus.PaymentIsNeeded -> ContentAction.OpenPayment(contentItem)
        }
        // Each click posts a new OnceRunner wrapping the chosen action.
        events.value = OnceRunner(action)
    }

    private fun listenDownloadingProgress(id: Long, position: Int) {
        // The unique work name is the item id as a string. ENQUEUED and RUNNING map to
        // Downloading, SUCCEEDED to Downloaded, and every other state resets the item so it can be
        // downloaded again.
        // A listener attached earlier for the same item is replaced, so updates are not repeated.
        downloadSources.remove(id)?.let { progress.removeSource(it) }
        val source = workManager.getWorkInfosForUniqueWorkLiveData(id.toString()).also { downloadSources[id] = it }
        progress.addSource(source) { workInfos ->
            val info = workInfos.firstOrNull() ?: return@addSource
            // The position is captured when the listener is attached and is used to look up the
            // item by index on every update.
            val contentItem = items[position]
            val progressData = when (info.state) {
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.RUNNING -> {
                    // Falls back to 0 while the worker has not reported any progress.
                    val progress = info.progress.getInt(DownloadContentWorker.KEY_PROGRESS, 0)
                    contentItem.status = ContentLocalItemStatus.Downloading(progress)
                    DownloadState.Downloading(position)
                }
                WorkInfo.State.SUCCEEDED -> {
                    contentItem.status = ContentLocalItemStatus.Downloaded
                    DownloadState.Success(position)
                }
                else -> {
                    contentItem.status = ContentLocalItemStatus.AvailableToDownload
                    DownloadState.Error(position)
                }
            }
            progress.value = progressData
        }
    }

    private fun hideMessagesAfterDelay(delay: Int) {
        viewModelScope.launch {
            // Converts seconds to milliseconds, e.g. 3 becomes 3000 ms.
            delay(delay * 1000L)
            messageState.value = UiMessage.NoMessage
        }
    }

    fun onUpdateContent() {
        if (!::items.isInitialized) return
        val localItems = repo.getLocalItemsForLanguage()
        // Items are matched to local records by id; an item without a local record keeps its
        // current status.
        items.map { item -> item to localItems.firstOrNull { it.id == item.id } }.asSequence().filter {
            it.second != null
        }.forEach { (first, second) ->
            first.status = requireNotNull(second).status
        }

        // Items with the same status are tracked again, and indexOf supplies the position their
        // listener will use.
        items.filter { it.status is ContentLocalItemStatus.Downloading }.forEach {
            listenDownloadingProgress(it.id, items.indexOf(it))
        }
    }
}
