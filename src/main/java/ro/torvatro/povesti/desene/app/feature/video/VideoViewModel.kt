/*
 * Drives playback of the downloaded clips. loadContent builds a media source, merged with a
 * caption track when subtitles are on, and publishes it through LiveData along with play state,
 * progress and one-shot events. Navigation finds clips by comparing their id as a string with
 * currentContentId. Most user actions first pass checkLocked, which blocks them while the lock is
 * on.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.l_2
import g3.l0_2
import kotlin.random.Random
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo
import ro.torvatro.povesti.desene.app.common.util.OnceRunner
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus

class VideoViewModel(
    private val repo: ContentRepo,
    private val mediaSourceFactory: l_2.a_2,
    private val torvaTroDataService: TorvaTroDataService,
    private val captionFactory: SingleSampleMediaSource.Factory,
    initialContentId: Long
) : ViewModel(), ContentProvider {

    private lateinit var currentContentId: String

    private var resumePending = false
    private var isLocked: Boolean = false

    // Media source — schimbat la alegerea unui nou clip
    val mediaSource = MutableLiveData<MediaSource>()

    val controlsVisible = MutableLiveData(true)
    val lockState = MutableLiveData<Boolean>()

    val progress = MutableLiveData<Long>()
    val reloadEvent = MutableLiveData<OnceRunner<Unit>>()
    val playing = MutableLiveData(false)
    val lockedEvent = MutableLiveData<OnceRunner<Unit>>()

    /**
     * The list is computed on first access and then kept, so clips downloaded later are not
     * included in this view model.
     */
    private val contentList by lazy {
        repo.getLocalItemsForLanguage().filter { metadata ->
            metadata.status == ContentLocalItemStatus.Downloaded
        }
    }

    /**
     * Navigation wraps around, so the last clip leads to the first. If the current id is not in
     * the list, index -1 leads to index 0.
     */
    private fun playNext() {
        val index = indexOfCurrent()
        loadContent(
            if (index == contentList.size - 1)
                contentList[0].id.toString()
            else
                contentList[index + 1].id.toString()
        )
    }

    private fun playRandom() {
        loadContent((contentList[contentList.indices.random(Random)].id.toString()))
    }

    /**
     * currentContentId is set first so indexOfCurrent finds this clip at once. With subtitles
     * enabled, the video is merged with a caption source declared as SubRip.
     */
    private fun loadContent(contentId: String) {
        currentContentId = contentId
        val videoUri: Uri = repo.getFileUri(contentId)
        val textUri: Uri = repo.getCaptionFileUri(contentId)
        val progressiveSource: MediaSource = mediaSourceFactory.a(videoUri)
        val finalSource: MediaSource = if (torvaTroDataService.isSubtitlesEnabled()) {
            val subtitleSource: SingleSampleMediaSource = captionFactory.createMediaSource(
                textUri,
                l0_2.x(null, "application/x-subrip", -1, null, null),
                -9223372036854775807L
            )
            MergingMediaSource(progressiveSource, subtitleSource)
        } else {
            progressiveSource
        }

        mediaSource.value = finalSource
        playing.value = true
    }

    private fun indexOfCurrent(): Int {
        for ((index, item) in contentList.withIndex()) {
            if (item.id.toString() == currentContentId) {
                return index
            }
        }
        return -1
    }

    /**
     * Each blocked call posts a fresh OnceRunner, so the view is notified on every refusal and not
     * only the first.
     */
    private fun checkLocked(): Boolean {
        if (isLocked) {
            lockedEvent.value = OnceRunner(Unit)
        }
        return isLocked
    }

    fun pause() {
        if (checkLocked()) return
        playing.value = false
    }

    fun play() {
        if (checkLocked()) return
        playing.value = true
    }

    fun togglePlayback() {
        if (checkLocked()) return
        playing.value = !requireNotNull(playing.value)
    }

    fun toggleControls() {
        controlsVisible.value = !requireNotNull(controlsVisible.value)
    }

    fun resumeIfPending() {
        if (resumePending) playing.value = true
    }

    fun seekToPercent(percent: Int, duration: Long) {
        if (checkLocked()) return
        // The multiplication comes before the division to keep precision, so a duration of 90000
        // at 25 percent gives 22500.
        progress.value = duration * percent / 100
    }

    override fun getItem(position: Int): ContentLocalItem {
        return contentList[position]
    }

    override fun getCount(): Int {
        return contentList.size
    }

    override fun playAt(position: Int) {
        if (checkLocked()) return
        loadContent(contentList[position].id.toString())
    }

    fun playPrevious() {
        if (checkLocked()) return
        val index = indexOfCurrent()
        // At the first clip this reloads the current clip instead of wrapping to the end.
        loadContent(
            if (index == 0)
                currentContentId
            else
                contentList[index - 1].id.toString()
        )
    }

    fun requestReload() {
        if (checkLocked()) return
        reloadEvent.value = OnceRunner(Unit)
    }

    fun onPlaybackEnded() {
        // With autoplay on, the next or a random clip is loaded and the function returns early.
        // Only without autoplay is playing set to false.
        if (torvaTroDataService.isAutoplayEnabled()) return if (torvaTroDataService.isShuffleEnabled()) {
            playRandom()
        } else {
            playNext()
        }
        playing.value = false
    }

    fun skipToNext() {
        if (checkLocked()) return
        playNext()
    }

    /**
     * This is not gated by checkLocked, so the lock can always be released.
     */
    fun toggleLock() {
        isLocked = !isLocked
        lockState.value = isLocked
    }

    /**
     * The method records whether playback was running before pausing, so resumeIfPending restarts
     * only a clip that was playing.
     */
    fun savePlayingState() {
        resumePending = requireNotNull(playing.value)
        playing.value = false
    }

    /**
     * The init block is placed after every property so the LiveData fields already exist when
     * loadContent assigns them.
     */
    init {
        loadContent(initialContentId.toString())
    }
}
