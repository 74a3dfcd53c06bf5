/*
 * Checks the three pages of the settings screen and the tabs that switch between them. Each test
 * starts the activity and binds the generated binding to the content view's first child. It then
 * acts on the preference switches, the download manager list or the FAQ answer. Settings and
 * download statuses are written to and read back from the data service taken from Koin, and item
 * builds a content item whose urls point at the test server.
 */
package ro.torvatro.povesti.desene.app.feature.settings

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkManager
import app.ui.binding.SettingsActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import ro.torvatro.povesti.desene.app.feature.parentgate.ParentGateDialogFragment
import java.io.File

class SettingsTest : AppTest() {

    private fun launch() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Binds to the root the activity already inflated, the first child of the content frame,
     * rather than inflating a new layout.
     */
    private fun SettingsActivity.binding() =
        SettingsActivityBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /**
     * Thumbnail, media and caption urls all sit under the test server's url and carry the id.
     */
    private fun item(id: Long, status: ContentLocalItemStatus) = ContentLocalItem(
        id, "Story $id", "${server.url}/thumb/$id.png", "${server.url}/media/$id", "${server.url}/caption/$id",
        ContentItemMediaType.VIDEO, LocalLanguage("ro", "Romana", ""), 1, status,
    )

    @Test
    fun eachSwitchSavesItsOwnSettingAndShowsTheStoredOnes() {
        val data = koin<TorvaTroDataService>()
        // Only shuffle and subtitles are stored before launch; the other three switches show what
        // the data service returns with nothing stored.
        data.setShuffleEnabled(true)
        data.setSubtitlesEnabled(false)
        val prefs = launch().binding().preferencesLayout
        fun stored() = listOf(data.isAutoplayEnabled(), data.isSoundEffectsEnabled(), data.isSubtitlesEnabled(),
            data.isBackgroundEnabled(), data.isShuffleEnabled())
        val switches = listOf(prefs.autoplaySwitch, prefs.soundEffectsSwitch, prefs.subtitlesSwitch,
            prefs.backgroundMusicSwitch, prefs.shuffleSwitch)
        // In switch order: autoplay, sound effects, subtitles, background music, shuffle.
        val expected = mutableListOf(true, false, false, true, true)
        assertEquals(expected, switches.map { it.isChecked })

        val rows = listOf(prefs.autoplayRow, prefs.soundEffectsRow, prefs.subtitlesRow, prefs.backgroundMusicRow, prefs.shuffleRow)
        // Each row must toggle only its own setting. After row 0 the stored list is [false, false,
        // false, true, true]. The whole list is compared, so a row that also changed another
        // setting fails.
        rows.forEachIndexed { i, row ->
            row.performClick()
            expected[i] = !expected[i]
            assertEquals("after row $i", expected, stored())
        }
    }

    @Test
    fun downloadManagerDeletesADownloadedItemAndDownloadsAnotherAgain() {
        val data = koin<TorvaTroDataService>()
        val kept = item(1, ContentLocalItemStatus.Downloaded)
        val again = item(2, ContentLocalItemStatus.AvailableToDownload)
        data.setDownloadStatus(kept, ContentLocalItemStatus.Downloaded)
        data.setDownloadStatus(again, ContentLocalItemStatus.AvailableToDownload)
        // These are the media and caption files of item 1 in the app's files directory; deleting
        // the downloaded item must remove both.
        val files = listOf(File(app.filesDir, "1"), File(app.filesDir, "1_caption"))
        files.forEach { it.writeText("x") }

        val activity = launch()
        val binding = activity.binding()
        binding.btnSettingsDownloadManager.performClick()
        val list = binding.downloadManagerLayout.downloadList
        // The list has no window to lay it out, so it is measured and laid out by hand. Without
        // this, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 600)
        assertEquals(2, list.adapter!!.itemCount)
        fun row(position: Int) = (list.findViewHolderForAdapterPosition(position) as SettingsAdapter.ViewHolder).binding

        assertEquals("Story 1", row(0).contentNameText.text.toString())
        row(0).actionButton.performClick()
        assertTrue(files.none { it.exists() })
        // Deleting puts item 1 back to available for download instead of dropping it from the
        // stored content.
        assertEquals(ContentLocalItemStatus.AvailableToDownload, data.getDownloadedContent().first { it.id == 1L }.status)

        row(1).actionButton.performClick()
        // The download is enqueued as unique work named after the item id, "2".
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("2").get().size)
        // A started download is stored as Downloading at 0.
        assertEquals(ContentLocalItemStatus.Downloading(0), data.getDownloadedContent().first { it.id == 2L }.status)
        assertEquals(activity.getString(R.string.settings_download_manager_download_started), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun faqMailLinkOpensTheParentGate() {
        val activity = launch()
        val binding = activity.binding()
        binding.btnSettingsFAQ.performClick()
        val answer = binding.faqLayout.answerOneText
        val text = answer.text as Spanned
        // single fails unless the answer holds exactly one clickable span, and that span must
        // start where the mail address begins.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(text.indexOf("contact@mail.example"), text.getSpanStart(span))
        span.onClick(answer)
        // The click shows the gate through a fragment transaction; executing pending transactions
        // makes the gate findable at once.
        activity.supportFragmentManager.executePendingTransactions()

        val gate = activity.supportFragmentManager.findFragmentByTag("ParentGateDialogFragment") as ParentGateDialogFragment
        // The gate keeps the intent to fire in its arguments rather than starting it straight
        // away.
        val intent = gate.requireArguments().getParcelable<Intent>("key_intent_to_fire")!!
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("contact@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun tabsSwitchPages() {
        val binding = launch().binding()
        val flipper = binding.viewFlipper
        // Pairs each tab with the page it must show. Preferences comes last, so its tab is clicked
        // after the flipper has left its page.
        val tabs = listOf(binding.btnSettingsDownloadManager to binding.downloadManagerLayout.layout,
            binding.btnSettingsFAQ to binding.faqLayout.layout,
            binding.btnSettingsPreferences to binding.preferencesLayout.preferencesContainer)
        // The preferences page is shown first.
        assertEquals(binding.preferencesLayout.preferencesContainer, flipper.currentView)
        for ((tab, page) in tabs) {
            tab.performClick()
            assertEquals(page, flipper.currentView)
            assertTrue(tab.isSelected)
            // Exactly one tab is selected after each click.
            assertEquals(1, tabs.count { it.first.isSelected })
        }
    }
}
