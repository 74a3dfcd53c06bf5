package ro.torvatro.povesti.desene.app.common.network.download

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import ro.torvatro.povesti.desene.app.common.util.toJson
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

/**
 * Builds and enqueues one download request per content item. The whole item is serialized to JSON
 * as the worker's KEY_CONTENT input, so the worker needs no lookup to find its URLs.
 */
class DownloadScheduler(
    private val workManager: WorkManager,
    private val gson: Gson,
) {

    fun enqueue(contentItem: ContentLocalItem) {

        // The work waits until the device has a connected network and its battery is not low.
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val downloadContent = OneTimeWorkRequestBuilder<DownloadContentWorker>()
            .setConstraints(constraints)
            .setInputData(workDataOf(DownloadContentWorker.KEY_CONTENT to contentItem.toJson(gson)))
            .build()

        // The unique work name is the item id, so id 42 becomes "42". REPLACE cancels any pending
        // or running download for that item and starts the new one.
        workManager.enqueueUniqueWork(
            contentItem.id.toString(),
            ExistingWorkPolicy.REPLACE,
            downloadContent,
        )
    }

}
