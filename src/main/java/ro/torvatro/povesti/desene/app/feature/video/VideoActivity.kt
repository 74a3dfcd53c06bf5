/*
 * Plays one piece of content either filling the container or in a smaller 16:9 frame above a
 * horizontal content list. A view model is built from the content id in the launch intent. The
 * activity owns the player and the views, and it forwards taps, seek-bar drags and remote keys to
 * VideoViewModel. LiveData from the view model is applied back onto the player, the layout, the
 * system bars and the lock button. A main-thread handler refreshes the seek bar and clock every
 * 500 ms between onResume and onPause, and both back paths request a reload instead of finishing.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageLoader
import app.ui.SingleToast
import app.ui.binding.ActivityVideoBinding
import app.ui.dpToPx
import c4.k_2
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import g3.e1_2
import g3.v0_2
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroSoundService
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.feature.base.BaseActivity

class VideoActivity : BaseActivity() {
    private lateinit var binding: ActivityVideoBinding

    /**
     * Read from the launch intent on first use, and -1 when the extra is absent.
     */
    private val contentToShow: Long by lazy {
        intent.getLongExtra(KEY_CONTENT_TO_SHOW, -1)
    }
    /**
     * Koin builds the view model with the content id as its parameter. Both values are lazy, so
     * the intent is only read when vm is first touched, which happens after onCreate has started.
     */
    private val vm: VideoViewModel by viewModel { parametersOf(contentToShow) }
    private val imageLoader: ImageLoader by inject()
    private val soundService: TorvaTroSoundService by inject()
    private val toaster: SingleToast by inject()

    /**
     * Built on first access, which setupPlayer triggers through setPlayer. The factory lambda
     * returns three renderers, and the lambda parameters it does not use are left unnamed.
     */
    private val player by lazy {
        e1_2.b_2(this) { handler, videoRendererEventListener, _, textOutput, _, _ ->
            arrayOf(
                AllCodecsVideoRenderer(
                    this,
                    MediaCodecSelector.DEFAULT,
                    1000,
                    handler, videoRendererEventListener, 100
                ), // video renderer
                MediaCodecAudioRenderer(this, MediaCodecSelector.DEFAULT),       // audio renderer
                k_2(textOutput, handler.getLooper()),   // subtitle renderer
            )
        }.a()
    }

    /**
     * Bound to the main looper so the progress runnable may touch views. stopProgressUpdates
     * clears every message on this handler, so nothing else should be posted to it.
     */
    private val progressHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val timeFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners, the adapter and the player are set up before the observers are registered, so
        // the values LiveData delivers on start find everything in place.
        setupClickListeners()
        setupRecyclerView()
        setupPlayer()
        listenToEvents()
    }

    override fun onPause() {
        // Updates stop before the view model saves its state, so no tick writes to the seek bar
        // while paused. onResume restarts them and then lets the view model resume.
        stopProgressUpdates()
        vm.savePlayingState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startProgressUpdates()
        vm.resumeIfPending()
    }

    override fun onDestroy() {
        player.A0()
        super.onDestroy()
    }

    private fun setupClickListeners() {

        binding.btnVideoBack.setOnClickListener {
            vm.requestReload()
        }

        // Both the surface and the touch overlay toggle controls, so a tap works whichever of the
        // two is on top in the current layout.
        requireNotNull(binding.pvVideoPlayer.videoSurfaceView).setOnClickListener {
            vm.toggleControls()
        }

        requireNotNull(binding.vVideoTouchOverlay).setOnClickListener {
            vm.toggleControls()
        }

        binding.btnVideoPrevious.setOnClickListener { vm.playPrevious() }

        binding.btnVideoNext.setOnClickListener { vm.skipToNext() }

        binding.btnVideoPlayPause.setOnClickListener { vm.togglePlayback() }

        binding.sbVideoProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek. The updater sets progress from code every tick, and
                // without the fromUser check each of those updates would feed back into a seek.
                if (fromUser) vm.seekToPercent(progress, player.I())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.btnVideoLock.setOnClickListener { vm.toggleLock() }
    }

    private fun setupRecyclerView() {
        // Besides the list, sets the lock button's default warning text. On television the lock is
        // hidden and its click listener removed.
        binding.btnVideoLock.securityWarningRes = R.string.video_security_interval_warning_video_lock

        binding.rvVideoContent.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.rvVideoContent.setAdapter(ContentAdapter(imageLoader, vm))
        // Only the horizontal padding becomes 8 dp, while top and bottom keep their layout values.
        binding.rvVideoContent.setPadding(
            8.dpToPx(),
            binding.rvVideoContent.getPaddingTop(),
            8.dpToPx(),
            binding.rvVideoContent.getPaddingBottom()
        )
        if (this.isTelevision()) {
            binding.btnVideoLock.setVisibility(View.INVISIBLE)
            binding.btnVideoLock.setOnClickListener(null)
        }
    }

    private fun setupPlayer() {
        binding.pvVideoPlayer.setUseController(false)
        binding.pvVideoPlayer.setPlayer(player)
        binding.pvVideoPlayer.setOutlineProvider(VideoOutlineProvider())
        binding.pvVideoPlayer.setClipToOutline(true)

        // The listener forwards only playback state 4 to the view model and ignores every other
        // state.
        player.u(object : v0_2.a_2 {
            override fun e(playWhenReady: Boolean, playbackState: Int) {
                // 4: playback ended
                if (playbackState == 4) {
                    vm.onPlaybackEnded()
                }
            }
        })

        // The flag stays on the window for the activity's whole life, whether it is paused or not.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun listenToEvents() {
        // Each new media source is handed to the player with both boolean flags set.
        vm.mediaSource.observe(this, Observer { mediaSource ->
            player.z0(mediaSource, true, true)
        })

        // When controlsVisible is true, the player fills the container and the touch overlay is
        // shown. When it is false, the player shrinks to a 16:9 frame between the back and lock
        // buttons.
        vm.controlsVisible.observe(this, Observer {
            if (it) {
                showControls()
            } else {
                applyHiddenControlsLayout()
            }
        })

        // Locking always hides the system bars and swaps the lock icon and warning text, and
        // unlocking restores them. Both layout methods skip their own bar changes while locked, so
        // the bars stay hidden in either layout until unlock.
        vm.lockState.observe(this, Observer {
            if (it) {
                toaster.showToast(this, R.string.video_controls_locked)
                binding.btnVideoLock.setImageDrawable(this.getDrawable(R.drawable.ic_video_parent_unlock))
                binding.btnVideoLock.securityWarningRes = R.string.video_controls_click_in_locked_state
                hideSystemBars()
            } else {
                toaster.showToast(this, R.string.video_controls_unlocked)
                binding.btnVideoLock.setImageDrawable(this.getDrawable(R.drawable.ic_video_parent_lock))
                binding.btnVideoLock.securityWarningRes = R.string.video_security_interval_warning_video_lock
                showSystemBars()
            }
        })

        // One flag drives the player call, the background sound service and the play/pause icon.
        // As a result, background sound is paused exactly while the video is set to play.
        vm.playing.observe(this, Observer { play ->
            player.a(play)
            if (play) {
                soundService.pauseBackground()
                binding.ivVideoPlayPause.setImageDrawable(this.getDrawable(R.drawable.ic_pause))
            } else {
                soundService.playBackground()
                binding.ivVideoPlayPause.setImageDrawable(this.getDrawable(R.drawable.ic_play))
            }
        })

        // Reload and locked events arrive wrapped, and each wrapper's runOnce is given a handler
        // bound to this activity.
        vm.reloadEvent.observe(this, Observer { onlyOnce ->
            onlyOnce.runOnce(ContentReloadHandler(this))
        })

        vm.lockedEvent.observe(this, Observer { onlyOnce ->
            onlyOnce.runOnce(LockedEventHandler(this))
        })

        vm.progress.observe(this, Observer {
            // Each value posted on vm.progress is passed straight to player.Y.
            player.Y(it)
        })
    }

    private fun loadBackgroundLater() {
        // The post defers the Glide load until the view's queue runs. It can run after onDestroy,
        // and Glide rejects loads for a destroyed activity, hence the isDestroyed check.
        binding.ivVideoBackground.post {
            if (isDestroyed) return@post
            Glide.with(this)
                .load(R.drawable.video_background)
                .into(binding.ivVideoBackground)
        }
    }

    private fun applyHiddenControlsLayout() {
        if (vm.lockState.value != true) showSystemBars()

        val cs = ConstraintSet()
        // The current constraints are cloned and only the player's edges and ratio are rewired, so
        // every other view keeps its constraints.
        cs.clone(binding.clVideoContainer)

        cs.connect(R.id.pvVideoPlayer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16.dpToPx())
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.BOTTOM, R.id.rvVideoContent, ConstraintSet.TOP, 16.dpToPx())
        // Horizontally between the back and lock buttons
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.START, R.id.btnVideoBack, ConstraintSet.END, 0)
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.END, R.id.btnVideoLock, ConstraintSet.START, 0)
        // Keep 16:9 ratio
        cs.setDimensionRatio(R.id.pvVideoPlayer, "W,16:9")

        cs.applyTo(binding.clVideoContainer) // apply

        binding.pvVideoPlayer.setElevation(0.dpToPx().toFloat())

        // With the overlay gone and the elevation at zero, taps reach the surface view and the
        // buttons around the frame.
        binding.vVideoTouchOverlay.visibility = View.GONE
        binding.pvVideoPlayer.subtitleView?.visibility = View.GONE

        loadBackgroundLater()
    }

    private fun showControls() {
        if (vm.lockState.value != true) hideSystemBars()

        val cs = ConstraintSet()
        cs.clone(binding.clVideoContainer)

        // Full screen
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        cs.connect(R.id.pvVideoPlayer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // The ratio must be cleared and the width set to match constraints; otherwise the 16:9
        // ratio from the other layout would still size the width.
        cs.setDimensionRatio(R.id.pvVideoPlayer, null) // remove ratio
        cs.constrainWidth(R.id.pvVideoPlayer, ConstraintSet.MATCH_CONSTRAINT)

        cs.applyTo(binding.clVideoContainer)

        binding.pvVideoPlayer.subtitleView?.visibility = View.VISIBLE

        // The player sits at 6 dp and the overlay at 5 dp, both above the zero-elevation views
        // around them.
        binding.pvVideoPlayer.elevation = 6.dpToPx().toFloat()
        binding.vVideoTouchOverlay.elevation = 5.dpToPx().toFloat()

        binding.vVideoTouchOverlay.visibility = View.VISIBLE
        // On television the player is given focus in this layout.
        if (this.isTelevision())
            binding.pvVideoPlayer.requestFocus()
    }

    // full screen
    private fun hideSystemBars() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                // Sticky immersive mode lets a swipe show the bars briefly without clearing these
                // flags.
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        loadBackgroundLater()
    }

    private fun showSystemBars() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_VISIBLE
    }

    private fun startProgressUpdates() {
        // The runnable runs once right away and then reposts itself every 500 ms until
        // stopProgressUpdates removes it. Progress is S() times 100 divided by I(), so 45000 and
        // 90000 give 50. The check on I() keeps the division away from zero.
        object : Runnable {
            override fun run() {
                if (player.I() > 0) {
                    binding.sbVideoProgress.progress = (player.S() * 100 / player.I()).toInt()
                    // The position is formatted as a UTC clock time, so 90000 shows as "01:30" in any zone.
                    binding.tvVideoTime.text = timeFormatter.format(player.S())
                }
                progressHandler.postDelayed(this, 500)
            }
        }.run()
    }

    private fun stopProgressUpdates() {
        // Passing null removes every callback and message on this handler, including the runnable
        // that reposts itself.
        progressHandler.removeCallbacksAndMessages(null)
    }

    override fun onRewindKey(): Boolean {
        // incrementProgressBy clamps to the seek bar's range. The new value is sent with
        // player.I(), the same pair a user drag sends.
        binding.sbVideoProgress.incrementProgressBy(-1)
        vm.seekToPercent(binding.sbVideoProgress.getProgress(), player.I())
        return true
    }

    override fun onFastForwardKey(): Boolean {
        binding.sbVideoProgress.incrementProgressBy(1)
        vm.seekToPercent(binding.sbVideoProgress.getProgress(), player.I())
        return true
    }

    override fun onLeftKey(): Boolean {
        // Left and right act as previous and next only while controlsVisible is true; otherwise
        // they return false, reporting the key as not handled.
        return if (vm.controlsVisible.value == true) {
            onPreviousKey()
        } else false
    }

    override fun onNextKey(): Boolean {
        vm.skipToNext()
        return true
    }

    override fun onPauseKey(): Boolean {
        vm.pause()
        return true
    }

    override fun onPlayKey(): Boolean {
        vm.play()
        return true
    }

    override fun onPlayPauseKey(): Boolean {
        vm.togglePlayback()
        return true
    }

    override fun onPreviousKey(): Boolean {
        vm.playPrevious()
        return true
    }

    override fun onRightKey(): Boolean {
        return if (vm.controlsVisible.value == true) {
            onNextKey()
        } else false
    }

    override fun onConfirmKey(): Boolean {
        // Confirm switches between the two layouts, the same as tapping the video.
        vm.toggleControls()
        return true
    }

    override fun onBackPressed() {
        // super is not called, so the activity does not finish here; the view model's reload event
        // takes over.
        vm.requestReload()
    }

    companion object Launcher {
        private const val KEY_CONTENT_TO_SHOW = "key_content_to_show"
        /**
         * Sets the content id under the same key that contentToShow reads, so callers should start
         * the screen through this method.
         */
        fun launch(activity: FragmentActivity, contentId: Long) {
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra(KEY_CONTENT_TO_SHOW, contentId)
            activity.startActivity(intent)
        }
    }
}
