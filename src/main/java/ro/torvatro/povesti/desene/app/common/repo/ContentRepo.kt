/*
 * Builds the content list for the user by fetching items from the API and giving each one a status
 * drawn from WorkManager download work, local download records and purchase state. fetchContent
 * maps each remote item through mapContentItem, which calls mapContentItemStatus. Several methods
 * read the selected language from dataService and throw via requireNotNull if none is stored.
 * uploadToken subscribes to a per-language push topic and uploads the messaging token when it has
 * changed.
 */
package ro.torvatro.povesti.desene.app.common.repo

import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.network.api.ContentApiService
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.common.network.download.DownloadContentWorker
import ro.torvatro.povesti.desene.app.common.network.model.ContentItem
import ro.torvatro.povesti.desene.app.common.network.model.ContentMediaType
import ro.torvatro.povesti.desene.app.common.network.model.ContentType
import ro.torvatro.povesti.desene.app.common.network.model.GcmTokenRequest
import ro.torvatro.povesti.desene.app.common.util.handleRequest
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import timber.log.Timber

class ContentRepo(
    private val service: ContentApiService,
    private val dataService: TorvaTroDataService,
    private val fileService: TorvaTroFileService,
    private val inAppItemsInfoProvider: TorvaTroInAppPurchaseService,
    private val workManager: WorkManager,
) {
    // Returns -1 when no download work is pending for the item
    private fun getDownloadProgress(item: ContentItem): Int {
        // Unique work is named by the item id, so this finds download work enqueued under that
        // name; get() blocks the calling thread until the list is ready.
        val workInfos = workManager.getWorkInfosForUniqueWork(item.id.toString()).get()
        if (workInfos.isEmpty()) {
            return -1
        }
        // Only the first entry is read: RUNNING gives the worker's progress (0 if none is set
        // yet), ENQUEUED counts as 0, and any other state gives -1 so the caller falls through to
        // the other checks.
        return when (workInfos[0].state) {
            WorkInfo.State.RUNNING -> workInfos[0].progress.getInt(DownloadContentWorker.KEY_PROGRESS, 0)
            WorkInfo.State.ENQUEUED -> 0
            else -> -1
        }
    }

    private suspend fun mapContentItem(item: ContentItem, language: LocalLanguage): ContentLocalItem {
        return ContentLocalItem(
            item.id, item.name, item.thumbnailUrl, item.fileUrl, item.captionFileUrl,
            if (item.mediaType == ContentMediaType.AUDIO) ContentItemMediaType.AUDIO else ContentItemMediaType.VIDEO,
            language,
            item.priority, mapContentItemStatus(item)
        )
    }

    private suspend fun mapContentItemStatus(item: ContentItem): ContentLocalItemStatus {
        // Checks run in priority order, so a paid item that is already downloaded is reported as
        // Downloaded without asking for its purchase state.
        val progress = getDownloadProgress(item)
        if (progress != -1) {
            return ContentLocalItemStatus.Downloading(progress)
        }
        if (dataService.isDownloaded(item.id)) {
            return ContentLocalItemStatus.Downloaded
        }
        if (item.type == ContentType.FREE) {
            return ContentLocalItemStatus.AvailableToDownload
        }
        // Only items that are not FREE reach the purchase check.
        return if (!inAppItemsInfoProvider.isContentPurchased(item)) {
            ContentLocalItemStatus.PaymentIsNeeded
        } else {
            ContentLocalItemStatus.AvailableToDownload
        }
    }

    suspend fun fetchContent() = handleRequest {
        // The language is read once and attached to every mapped item; if none is selected, the
        // throw happens inside handleRequest.
        val language = requireNotNull(dataService.getSelectedLanguage())
        val response = service.fetchContent()
        ContentBundle(
            response.contentItems.map { mapContentItem(it, language) },
            response.messages,
            response.closeNotificationAfter
        )
    }

    fun getFileUri(fileId: String): Uri = fileService.getMediaUri(fileId)

    fun getLocalItems() = dataService.getDownloadedContent()

    /**
     * The selected language is read again for each downloaded item and matched by name, so an
     * empty download list never triggers the requireNotNull throw.
     */
    fun getLocalItemsForLanguage() = dataService.getDownloadedContent().filter {
        it.language.name == requireNotNull(dataService.getSelectedLanguage()).name
    }

    fun getLanguageThumbnailUrl() = requireNotNull(dataService.getSelectedLanguage()).thumbnailUrl

    fun getCaptionFileUri(fileId: String): Uri = fileService.getCaptionUri(fileId)

    suspend fun uploadToken() {
        val lang = requireNotNull(dataService.getSelectedLanguage())
        // Example: a language named "ro" gives the topic "language_ro".
        val topic = "language_" + lang.name
        Timber.d("subscribing to the topic $topic")
        // await suspends until the Task finishes and throws if it fails; this happens outside
        // handleRequest, so the exception reaches the caller.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
        val token = FirebaseMessaging.getInstance().token.await()
        Timber.d("Got gcm token: $token")
        // The upload is skipped when the token is null or the same as the stored one.
        if ((dataService.getGcmToken() == token) || token == null) {
            return
        }
        Timber.d("uploading new token")
        val result = handleRequest { service.postGcmToken(GcmTokenRequest(token)) }
        // The token is saved only after a successful upload, so a failed upload leaves the stored
        // value different and the next call tries again.
        if (result.isSuccess) {
            dataService.setGcmToken(token)
        } else {
            Timber.d("uploading of new token has failed ${result.exceptionOrNull()}")
        }
    }
}
