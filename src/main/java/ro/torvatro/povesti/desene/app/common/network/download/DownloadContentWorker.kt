/*
 * Downloads a content item's files in the background: the item arrives as JSON under KEY_CONTENT
 * and Gson parses it. A video item gets its caption file first, then the media file, with progress
 * published under KEY_PROGRESS. Each fetch opens a URL stream through handleRequest, and the file
 * service saves it under the item id and file kind. If the media succeeds, the item is marked
 * Downloaded and handed to the data service as recent. Once the media step has run, a local
 * broadcast asks listeners to refresh.
 */
package ro.torvatro.povesti.desene.app.common.network.download

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.common.util.handleRequest
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import timber.log.Timber
import java.io.BufferedInputStream
import java.net.URL
import java.net.URLConnection

class DownloadContentWorker(
    private val context: Context,
    params: WorkerParameters,
    private val fileService: TorvaTroFileService,
    private val dataService: TorvaTroDataService,
    private val gson: Gson,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // If the input is missing, this throws instead of returning Result.failure().
        val content: String = requireNotNull(inputData.getString(KEY_CONTENT))

        val contentItem = gson.fromJson(
            content,
            ContentLocalItem::class.java,
        )

        // Only VIDEO items fetch a caption. A failed caption fetch returns before the media step,
        // so the status stays the same and no broadcast is sent.
        when (contentItem.mediaType) {
            ContentItemMediaType.VIDEO -> {
                doDownload(
                    url = contentItem.captionFileUrl,
                    fileId = contentItem.id,
                    fileKind = TorvaTroFileService.FileType.CAPTION,
                    onProgress = null,
                ).let { result ->
                    if (result is Result.Failure)
                        return@withContext Result.failure()
                }
            }

            else -> {
            }
        }

        val mediaDownloadResult = doDownload(
            url = contentItem.fileUrl,
            fileId = contentItem.id,
            fileKind = TorvaTroFileService.FileType.MEDIA,
            onProgress = { progress ->
                setProgressAsync(Data.Builder().putInt(KEY_PROGRESS, progress).build())
            },
        )

        // On failure, the item's status and recent entry stay as they were.
        if (mediaDownloadResult is Result.Success) {
            contentItem.status = ContentLocalItemStatus.Downloaded
            dataService.markAsRecent(contentItem)
        }

        // This broadcast is sent whether the media download succeeded or failed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("update_android_auto_action"))

        return@withContext mediaDownloadResult
    }

    private suspend fun doDownload(url: String, fileId: Long, fileKind: TorvaTroFileService.FileType, onProgress: ((Int) -> Unit)?): Result {
        Timber.d("downloading $url")
        val streamResult = handleRequest {
            openDownloadStream(url)
        }

        Timber.d("downloading result $streamResult")

        // Any stream result that is not a success ends here as a failure, so nothing is saved.
        if (!streamResult.isSuccess) {
            return Result.failure()
        }

        val res = streamResult.getOrThrow()
        // Any exception while saving, such as a read error partway through the stream, becomes a
        // failure result instead of escaping the worker.
        try {
            fileService.saveStream(res, fileId.toString(), fileKind, onProgress)
        } catch (e: Exception) {
            return Result.failure()
        }

        return Result.success()
    }

    /**
     * The length comes from the response and is -1 when the server reports none. It is paired with
     * the buffered stream for the file service.
     */
    private fun openDownloadStream(fileUrl: String): Pair<Int, BufferedInputStream> {
        val url = URL(fileUrl);
        val conn: URLConnection = url.openConnection()
        conn.connect()
        val totalLen: Int = conn.contentLength
        return totalLen to BufferedInputStream(conn.getInputStream(), BUFFER_SIZE)
    }

    companion object {
        const val KEY_PROGRESS = "key_progress"
        const val KEY_CONTENT = "key_content"

        private const val BUFFER_SIZE = 8192
    }
}
