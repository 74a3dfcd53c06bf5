/*
 * Runs the content screen and its ViewModel against the stub server after the splash screen's
 * setup. It covers item sorting and statuses, the message hidden after its delay, a download from
 * tap to stored files, progress published by running work, WorkManager running a foreign worker,
 * and the offline and error fallbacks when the server stops. open waits for loading to end, and
 * waitFor drives the main looper while work threads run.
 */
package ro.torvatro.povesti.desene.app.feature.content

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.workers.DiagnosticsWorker
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.network.download.DownloadScheduler
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class ContentTest : AppTest() {
    /**
     * Lazy, so Koin is asked only inside a test, after the application has started it.
     */
    private val data by lazy { koin<TorvaTroDataService>() }

    /** The state the splash screen leaves: billing connected, a token and a chosen language; [downloaded] ids stored as downloaded. */
    private fun selectRomanian(vararg downloaded: Long) = runBlocking {
        koin<TorvaTroInAppPurchaseService>().connectBillingClient()
        // The first language the server lists is picked, which is ro on the stub.
        koin<LanguageRepo>().run { fetchToken().getOrThrow(); selectLanguage(fetchLanguages().getOrThrow().first()).getOrThrow() }
        val items = koin<ContentRepo>().fetchContent().getOrThrow().items
        // Only the given ids are stored as downloaded; the rest keep their server status.
        items.filter { it.id in downloaded }.forEach { data.setDownloadStatus(it, ContentLocalItemStatus.Downloaded) }
    }

    private fun open(): Pair<ContentActivity, ContentViewModel> {
        val activity = Robolectric.buildActivity(ContentActivity::class.java).setup().get()
        // ViewModelProvider on the activity returns the instance held in its store, creating one
        // only if none exists.
        val viewModel = ViewModelProvider(activity).get(ContentViewModel::class.java)
        // Loading is the only state waited past, so Offline, Success or Error all end the wait.
        waitFor { viewModel.requestResult.value != ContentRequestResult.Loading }
        return activity to viewModel
    }

    private fun ContentViewModel.items() = (0 until itemCount).map { getItem(it) }

    @Test
    fun showsTheServersItemsSortedWithTheirStatusesAndTheMessageUntilItsDelay() {
        selectRomanian(2)
        val (activity, viewModel) = open()

        assertEquals(ContentRequestResult.Success, viewModel.requestResult.value)
        // Downloaded item 2 comes first, then available item 1, then paid item 3.
        assertEquals(listOf(2L, 1L, 3L), viewModel.items().map { it.id })
        assertEquals(
            listOf(ContentLocalItemStatus.Downloaded, ContentLocalItemStatus.AvailableToDownload, ContentLocalItemStatus.PaymentIsNeeded),
            viewModel.items().map { it.status })
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpContent)
        assertEquals(3, pager.adapter!!.itemCount)
        // The cards are laid out with a height, and so are their status buttons.
        val card = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // Both heights above zero show the card and its status icon were measured.
        assertTrue(card.findViewById<View>(R.id.mcvContentItem).height > 0 && card.findViewById<View>(R.id.ivContentStatus).height > 0)
        val message = activity.findViewById<android.widget.TextView>(R.id.tvMessages)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("Povești noi în fiecare săptămână!", message.text.toString())

        // Advances the main looper by the server's hide delay of five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, message.visibility)
    }

    @Test
    fun tappingAFreeItemDownloadsItsCaptionAndMediaAndTheCardEndsDownloaded() {
        selectRomanian()
        val (_, viewModel) = open()
        // Positions follow the sorted list, so item 1's position is looked up rather than assumed.
        val position = viewModel.items().indexOfFirst { it.id == 1L }

        viewModel.onItemClick(position)
        waitFor { viewModel.getItem(position).status == ContentLocalItemStatus.Downloaded }

        assertTrue(data.isDownloaded(1))
        // Progress ends as Success for the same position that was tapped.
        assertEquals(DownloadState.Success(position), viewModel.progress.value)
        // In filesDir the media is stored under the item id, and the caption under the id with a
        // _caption suffix.
        val files = File(app.filesDir, "1").readBytes() to File(app.filesDir, "1_caption").readBytes()
        // Paths are relative to the working directory, where the stub's data folder must be.
        assertEquals(File("stubs/contentserver/data/files/red_hood.mp4").readBytes().toList(), files.first.toList())
        assertEquals(File("stubs/contentserver/data/files/red_hood.srt").readBytes().toList(), files.second.toList())
    }

    @Test
    fun aRunningDownloadIsFetchedWithTheProgressItPublished() {
        selectRomanian()
        // Sends half of the media, then holds the rest until the test lets it go.
        val release = CountDownLatch(1)
        // Port 0 asks for any free port, read back below; the thread pool keeps the blocked
        // handler from stalling the server.
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 20_000)
                // With 20,000 bytes announced and 10,000 sent, the worker can publish 50 percent
                // and then waits.
                exchange.responseBody.run { write(ByteArray(10_000)); flush(); release.await(); write(ByteArray(10_000)) }
                exchange.close()
            }
            start()
        }
        val repo = koin<ContentRepo>()
        val item = runBlocking { repo.fetchContent() }.getOrThrow().items.first { it.id == 1L }
        // As audio the item has no caption, and its file URL points at the slow server.
        koin<DownloadScheduler>().enqueue(item.copy(fileUrl = "http://127.0.0.1:${slow.address.port}/1", mediaType = ContentItemMediaType.AUDIO))
        val work = koin<WorkManager>()
        // Unique work is named by the item id; 50 is 10,000 of 20,000 bytes.
        waitFor { work.getWorkInfosForUniqueWork("1").get().firstOrNull()?.progress?.getInt("key_progress", 0) == 50 }

        // The repo reports the running work's progress as Downloading(50) while the transfer is
        // held.
        assertEquals(ContentLocalItemStatus.Downloading(50), runBlocking { repo.fetchContent() }.getOrThrow().items.first { it.id == 1L }.status)
        // Lets the handler send the second half so the work can finish.
        release.countDown()
        waitFor { work.getWorkInfosForUniqueWork("1").get()[0].state.isFinished }
        slow.stop(0)
    }

    @Test
    fun workOfAnotherWorkerClassRunsItsOwnCode() {
        // DiagnosticsWorker is WorkManager's own worker, not one of the app's.
        val request = OneTimeWorkRequest.from(DiagnosticsWorker::class.java)
        val work = koin<WorkManager>()
        work.enqueue(request)
        waitFor { work.getWorkInfoById(request.id).get().state.isFinished }
        // The app's configuration still lets other worker classes run and succeed.
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(request.id).get().state)
    }

    @Test
    fun aServerFailureShowsTheDownloadedItemsOfflineOrTheErrorDialogWithoutAny() {
        selectRomanian(1)
        // With the server down, only stored downloads remain to show.
        server.stop()
        val (_, viewModel) = open()
        assertEquals(ContentRequestResult.Offline, viewModel.requestResult.value)
        assertEquals(listOf(1L), viewModel.items().map { it.id })

        val language = data.getSelectedLanguage()!!
        // Clears all stored data, downloads included, and then puts only the language back.
        com.orhanobut.hawk.Hawk.deleteAll()
        data.setSelectedLanguage(language)
        val (activity, failed) = open()
        assertEquals(ContentRequestResult.Error, failed.requestResult.value)
        // With nothing downloaded the screen falls to Error and shows the generic error dialog.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("GenericErrorDialog"))
    }
}
