package ro.torvatro.povesti.desene.app.common.chromecast

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.widget.Button
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage

class CastTest : AppTest() {
    private val sessions get() = CastContext.getSharedInstance(app).sessionManager
    private val helper get() = koin<ChromeCastHelper>()
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** A downloaded video of the selected language, whose local file is one minute long. */
    private fun downloaded(id: Long): ContentLocalItem {
        val language = LocalLanguage("ro", "Română", "")
        val item = ContentLocalItem(id, "Story $id", "", "https://media.example/$id.mp4", "",
            ContentItemMediaType.VIDEO, language, 0, ContentLocalItemStatus.Downloaded)
        koin<TorvaTroDataService>().apply { setSelectedLanguage(language); setDownloadStatus(item, item.status) }
        val file = DataSource.toDataSource(app, koin<TorvaTroFileService>().getMediaUri("$id"))
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        return item
    }

    private fun openedScreen() = shadowOf(host).nextStartedActivity?.component?.className

    @Test
    fun tappedVideoIsCastFirstInThePlaylistAndOpensTheController() {
        val first = downloaded(1)
        val tapped = downloaded(2)
        val client = sessions.startSession("Living room").remoteMediaClient
        assertTrue(helper.isCastSessionActive())
        helper.castPlaylist(host, tapped)
        assertEquals(listOf(tapped.fileUrl, first.fileUrl), client.queueItems.map { it.media.contentId })
        assertEquals(tapped.fileUrl, client.currentItem.media.contentId)
        assertTrue(client.isPlaying)
        assertEquals(ExpandedControlsActivity::class.java.name, openedScreen())
    }

    @Test
    fun withoutSessionNothingIsCast() {
        val item = downloaded(1)
        assertFalse(helper.isCastSessionActive())
        helper.castPlaylist(host, item)
        assertNull(openedScreen())
    }

    @Test
    fun queueOfAnEndedSessionIsLoadedAgainWithTheTappedItemAppended() {
        val first = downloaded(1)
        val tapped = downloaded(2)
        sessions.startSession("Living room")
        helper.castPlaylist(host, first)
        sessions.endCurrentSession(true)
        val client = sessions.startSession("Kitchen").remoteMediaClient
        helper.castPlaylist(host, tapped)
        assertEquals(listOf(first.fileUrl, tapped.fileUrl, tapped.fileUrl), client.queueItems.map { it.media.contentId })
        assertEquals(2, client.queueItems.indexOf(client.currentItem))
    }

    @Test
    fun controllerTogglesPlaybackAndClosesWhenTheSessionEnds() {
        val client = sessions.startSession("Living room").remoteMediaClient
        helper.castPlaylist(host, downloaded(1))
        val screen = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        val button = screen.findViewById<Button>(R.id.castPlayPause)
        assertEquals("Pause", button.text)
        button.performClick()
        assertFalse(client.isPlaying)
        assertEquals("Play", button.text)
        sessions.endCurrentSession(true)
        assertTrue(screen.isFinishing)
    }
}
