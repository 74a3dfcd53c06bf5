/*
 * Drives casting through the content screen and the cast helper, with sessions started and ended
 * by the test. downloaded stores items and media durations, tapCard opens the offline list and
 * taps a card, and opened reads which activity that tap started. The cases cover the queue built
 * from downloaded items, the local-player fallback, listener cleanup on recreation, reloading an
 * ended session's queue, and the expanded controller.
 */
package ro.torvatro.povesti.desene.app.common.chromecast

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.feature.content.ContentActivity
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import ro.torvatro.povesti.desene.app.feature.video.VideoActivity

class CastTest : AppTest() {
    /**
     * A getter, so each use reads the session manager of the current shared CastContext.
     */
    private val sessions get() = CastContext.getSharedInstance(app).sessionManager

    /** A downloaded video of the selected language, whose local file is one minute long. */
    private fun downloaded(id: Long): ContentLocalItem {
        val language = LocalLanguage("ro", "Română", "${server.url}files/lang_ro.png")
        val item = ContentLocalItem(id, "Story $id", "${server.url}files/red_hood.png", "https://media.example/$id.mp4",
            "", ContentItemMediaType.VIDEO, language, 0, ContentLocalItemStatus.Downloaded)
        // Every call stores the same language and adds one item, so repeated calls build up one
        // language's list.
        koin<TorvaTroDataService>().apply { setSelectedLanguage(language); setDownloadStatus(item, item.status) }
        val file = DataSource.toDataSource(app, koin<TorvaTroFileService>().getMediaUri("$id"))
        // Metadata is keyed by the item's local media uri, so duration reads there give 60
        // seconds.
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        return item
    }

    /** Opens the content screen (offline, so it lists the downloaded items) and taps the card at [position]. */
    private fun tapCard(position: Int): Activity {
        val screen = Robolectric.buildActivity(ContentActivity::class.java).setup().get()
        val pager = screen.findViewById<ViewPager2>(R.id.vpContent)
        // Items arrive asynchronously, so it waits until the adapter holds the position.
        waitFor { (pager.adapter?.itemCount ?: 0) > position }
        pager.setCurrentItem(position, false)
        // ViewPager2's first child is its internal RecyclerView.
        val cards = pager.getChildAt(0) as RecyclerView
        waitFor { cards.findViewHolderForAdapterPosition(position) != null }
        cards.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.mcvContentItem).performClick()
        // Runs what the click posted, so the started activity is recorded before callers check.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * nextStartedActivity removes the intent it returns, and null means nothing was started.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun withSessionTappedVideoIsCastFirstInAPlaylistOfTheDownloadedItemsAndOpensTheController() {
        val other = downloaded(1)
        val tapped = downloaded(2)
        // A download deleted in Settings stays stored for the language, as AvailableToDownload.
        downloaded(3).let { koin<TorvaTroDataService>().setDownloadStatus(it, ContentLocalItemStatus.AvailableToDownload) }
        val client = sessions.startSession("Living room").remoteMediaClient
        // Position 1 is item 2: item 3 is no longer downloaded and does not appear.
        val screen = tapCard(1)
        // The tapped item leads the queue, followed by the other downloaded item; item 3 is left
        // out.
        assertEquals(listOf(tapped.fileUrl, other.fileUrl), client.queueItems.map { it.media.contentId })
        assertEquals(tapped.fileUrl, client.currentItem.media.contentId)
        assertTrue(client.isPlaying)
        assertEquals(ExpandedControlsActivity::class.java.name, screen.opened())
    }

    @Test
    fun withoutSessionTappedVideoOpensTheLocalPlayer() {
        downloaded(1)
        // Without a session the tap opens VideoActivity instead.
        assertEquals(VideoActivity::class.java.name, tapCard(0).opened())
    }

    @Test
    fun aRecreatedContentScreenLeavesOnlyItsOwnCastStateListener() {
        downloaded(1)
        // Three instances are created in turn and two are destroyed.
        Robolectric.buildActivity(ContentActivity::class.java).setup().recreate().recreate()
        // The listener list is private, so it is read by reflection.
        val listeners = CastContext::class.java.getDeclaredField("castStateListeners").apply { isAccessible = true }
        // Exactly one listener remains, so each destroyed screen removed its own.
        assertEquals(1, (listeners.get(CastContext.getSharedInstance(app)) as List<*>).size)
    }

    @Test
    fun queueOfAnEndedSessionIsLoadedAgainWithTheTappedItemAppended() {
        val first = downloaded(1)
        val tapped = downloaded(2)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = koin<ChromeCastHelper>()
        sessions.startSession("Living room")
        // This first session's queue is [first, tapped]: the cast item, then the other download.
        helper.castPlaylist(host, first)
        sessions.endCurrentSession(true)
        val client = sessions.startSession("Kitchen").remoteMediaClient
        helper.castPlaylist(host, tapped)
        // The ended session's queue [first, tapped] is loaded again with tapped appended, giving
        // three entries.
        assertEquals(listOf(first.fileUrl, tapped.fileUrl, tapped.fileUrl), client.queueItems.map { it.media.contentId })
        // The appended copy at index 2 is current, not the earlier one at index 1.
        assertEquals(2, client.queueItems.indexOf(client.currentItem))
    }

    @Test
    fun controllerTogglesPlaybackAndClosesWhenTheSessionEnds() {
        val client = sessions.startSession("Living room").remoteMediaClient
        // The host activity is built but never set up; castPlaylist is given it as is.
        koin<ChromeCastHelper>().castPlaylist(Robolectric.buildActivity(Activity::class.java).get(), downloaded(1))
        val screen = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // The Cast button of its menu looks for the receiver of the manifest's CastOptionsProvider.
        val castItem = screen.findViewById<Toolbar>(R.id.castToolbar).menu.findItem(R.id.media_route_menu_item)
        val routes = (MenuItemCompat.getActionProvider(castItem) as MediaRouteActionProvider).routeSelector
        // The route selector must carry the cast category joined with the app id from resources.
        assertTrue(routes.hasControlCategory("com.google.android.gms.cast.CATEGORY_CAST/" + app.getString(R.string.chromecast_app_id)))
        val button = screen.findViewById<Button>(R.id.castPlayPause)
        assertEquals("Pause", button.text)
        button.performClick()
        assertFalse(client.isPlaying)
        // One click pauses the remote client and flips the label to Play.
        assertEquals("Play", button.text)
        sessions.endCurrentSession(true)
        // Ending the session makes the controller finish itself.
        assertTrue(screen.isFinishing)
    }
}
