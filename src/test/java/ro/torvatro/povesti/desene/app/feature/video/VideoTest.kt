/*
 * Plays downloaded items in the video screen and checks item order, subtitles, autoplay, shuffle,
 * the time label and the lock. downloadThree saves media and caption files for items 1 to 3
 * through the file service and marks the items downloaded. open starts the screen from the intent
 * VideoActivity.launch builds, so the extras it sets are exercised too. playingMedia reads the
 * media uri from what the player was prepared with, whether or not captions were merged in.
 * Settings changed through the data service before open decide how the screen plays.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ActivityVideoBinding
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.l_2
import com.google.android.exoplayer2.ui.PlayerView
import g3.e1_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.feature.content.ContentActivity
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import java.io.BufferedInputStream
import java.io.File
import java.time.Duration
import java.util.TimeZone

class VideoTest : AppTest() {

    private val data get() = koin<TorvaTroDataService>()
    private val files get() = koin<TorvaTroFileService>()

    /** Items 1..3 downloaded in the selected language, each with its media and caption files saved. */
    private fun downloadThree() {
        val language = LocalLanguage("ro", "Romana", "")
        data.setSelectedLanguage(language)
        // Each item is saved while marked Downloading(0) and set to Downloaded only after all its
        // files exist.
        for (id in 1L..3L) {
            val item = ContentLocalItem(id, "Story $id", "${server.url}files/purse.png", "", "",
                ContentItemMediaType.VIDEO, language, 1, ContentLocalItemStatus.Downloading(0))
            for (type in TorvaTroFileService.FileType.values()) {
                // Each file holds its type and id, so item 2's media file reads "MEDIA 2" and its
                // caption file reads "CAPTION 2".
                val bytes = "$type $id".toByteArray()
                // The stream is passed paired with its byte count.
                files.saveStream(bytes.size to BufferedInputStream(bytes.inputStream()), "$id", type, null)
            }
            data.setDownloadStatus(item, ContentLocalItemStatus.Downloaded)
        }
    }

    /** Opens the item the way other screens do, through VideoActivity.launch. */
    private fun open(id: Long): VideoActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        VideoActivity.launch(host, id)
        // Builds the video screen from the exact intent that launch started on the host.
        return Robolectric.buildActivity(VideoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun VideoActivity.binding() =
        ActivityVideoBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    private fun VideoActivity.player() = findViewById<PlayerView>(R.id.pvVideoPlayer).player as e1_2

    /** The media file of what the player was prepared with. */
    private fun VideoActivity.playingMedia(): Uri = when (val source = player().mediaSource) {
        is MergingMediaSource -> (source.mediaSources[0] as l_2).uri
        else -> (source as l_2).uri
    }

    @Test
    fun openingPlaysTheItemsMediaWithItsCaptionsMerged() {
        downloadThree()
        val player = open(2).player()

        val merged = player.mediaSource as MergingMediaSource
        val media = (merged.mediaSources[0] as l_2).uri
        // The captions are the second merged source.
        val captions = merged.mediaSources[1] as SingleSampleMediaSource
        assertEquals("MEDIA 2", File(media.path!!).readText())
        assertEquals("CAPTION 2", File(captions.uri.path!!).readText())
        // Captions are prepared as SubRip.
        assertEquals("application/x-subrip", captions.format.sampleMimeType)
        assertTrue(player.playWhenReady)
        assertEquals(e1_2.STATE_READY, player.playbackState)
    }

    @Test
    fun withSubtitlesOffTheMediaPlaysAlone() {
        downloadThree()
        data.setSubtitlesEnabled(false)

        val source = open(2).player().mediaSource as l_2
        // With subtitles off nothing is merged, and the single source is item 2's media uri from
        // the file service.
        assertEquals(files.getMediaUri("2"), source.uri)
    }

    @Test
    fun nextWrapsToTheFirstItemAndPreviousGoesBack() {
        downloadThree()
        val activity = open(3)
        val binding = activity.binding()

        // From item 3, next wraps to item 1, next again goes to 2, and previous returns to 1.
        binding.btnVideoNext.performClick()
        assertEquals(files.getMediaUri("1"), activity.playingMedia())
        binding.btnVideoNext.performClick()
        assertEquals(files.getMediaUri("2"), activity.playingMedia())
        binding.btnVideoPrevious.performClick()
        assertEquals(files.getMediaUri("1"), activity.playingMedia())
    }

    @Test
    fun withShuffleAndAutoplayTheEndPlaysAnItemOfTheList() {
        downloadThree()
        data.setShuffleEnabled(true)
        val activity = open(1)
        val player = activity.player()
        // Kept to prove that the end of the stream swapped in a new source.
        val ended = player.mediaSource

        player.signalEndOfStream()

        // A new source is expected even if shuffle picks item 1 again, so only membership in items
        // 1 to 3 is checked.
        assertNotSame(ended, player.mediaSource)
        assertTrue(activity.playingMedia() in (1..3).map { files.getMediaUri("$it") })
        // Autoplay is left as the data service reports it, and the next item starts playing.
        assertTrue(player.playWhenReady)
        assertEquals(e1_2.STATE_READY, player.playbackState)
    }

    @Test
    fun withoutAutoplayPlaybackStopsAtTheEnd() {
        downloadThree()
        data.setAutoplayEnabled(false)
        // The shown time is a position, whatever the device's zone (here +5:30).
        val zone = TimeZone.getDefault()
        // A zone with a half-hour offset would shift any time formatted as a wall clock, so
        // "01:30" holds only if the label is a plain position.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val activity = open(1)
            val player = activity.player()
            val ended = player.mediaSource

            // Ninety seconds of main-looper time pass before the stream ends; that position is
            // what the label must show as 01:30.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
            player.signalEndOfStream()
            // Gives the ended state time to reach the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

            // Without autoplay the same source stays, paused in the ended state.
            assertSame(ended, player.mediaSource)
            assertFalse(player.playWhenReady)
            assertEquals(e1_2.STATE_ENDED, player.playbackState)
            assertEquals("01:30", activity.binding().tvVideoTime.text.toString())
        } finally {
            // The default zone is JVM-wide, so it is restored whatever the outcome.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun whileLockedTheGuardedActionsWarnAndDoNothing() {
        downloadThree()
        val activity = open(1)
        val binding = activity.binding()
        val player = activity.player()
        val source = player.mediaSource
        binding.btnVideoLock.performClick()
        // Locking itself shows the locked message.
        assertEquals(activity.getString(R.string.video_controls_locked), ShadowToast.getTextOfLatestToast())

        for (button in listOf(binding.btnVideoNext, binding.btnVideoPrevious, binding.btnVideoPlayPause, binding.btnVideoBack)) {
            // Clearing toasts first makes each check see only this button's toast.
            ShadowToast.reset()
            button.performClick()
            assertEquals(activity.getString(R.string.video_controls_click_in_locked_state), ShadowToast.getTextOfLatestToast())
        }
        assertSame(source, player.mediaSource)
        assertTrue(player.playWhenReady)
        // The locked back button starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Unlocking lets next move from item 1 to item 2 again.
        binding.btnVideoLock.performClick()
        binding.btnVideoNext.performClick()
        assertEquals(files.getMediaUri("2"), activity.playingMedia())
    }

    @Test
    fun backReturnsToTheContentScreen() {
        downloadThree()
        val activity = open(1)

        activity.binding().btnVideoBack.performClick()

        val next = shadowOf(activity).nextStartedActivity
        // Back starts the content screen.
        assertEquals(ContentActivity::class.java.name, next.component!!.className)
    }
}
