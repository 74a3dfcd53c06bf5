/*
 * Supplies WorkManager with DownloadContentWorker instances that carry the file service, data
 * service and Gson, which the worker's constructor needs. The default factory can only call the
 * two-argument constructor. This factory must be registered in WorkManager's configuration before
 * any download runs, and it matches the worker by exact class name.
 */
package ro.torvatro.povesti.desene.app.common.network.download

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.google.gson.Gson
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService

class DownloadContentWorkerFactory(
    private val fileService: TorvaTroFileService,
    private val dataService: TorvaTroDataService,
    private val gson: Gson,
) : WorkerFactory() {

    /**
     * A DownloadContentWorker is built with the shared services; null leaves any other worker class
     * to WorkManager's default factory.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = if (workerClassName != DownloadContentWorker::class.java.name) null else DownloadContentWorker(
        appContext,
        workerParameters,
        fileService,
        dataService,
        gson,
    )

}
