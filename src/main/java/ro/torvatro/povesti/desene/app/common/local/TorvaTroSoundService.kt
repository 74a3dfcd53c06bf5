/*
 * Plays looping background music, a click sound and short vibrations, gating music and clicks on
 * the matching settings in TorvaTroDataService. As an activity lifecycle callback, it counts
 * started activities, starting the music when the first one starts and pausing it when the last
 * one stops, unless a configuration change is under way. The media player, sound pool and vibrator
 * are created lazily on first use and then kept for the life of this object.
 */
package ro.torvatro.povesti.desene.app.common.local

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import ro.torvatro.povesti.desene.app.R

class TorvaTroSoundService(
    private val application: Application,
    private val dataService: TorvaTroDataService,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Created on first access, which may come from pauseBackground; it loops until it is paused.
     */
    private val backgroundPlayer by lazy {
        MediaPlayer.create(application, R.raw.loop_background_music).apply {
            isLooping = true
        }
    }

    /**
     * A single stream means a new click stops one that is still playing.
     */
    private fun createClickPool(): SoundPool {
        return SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            ).build()
    }

    private val clickSoundPool by lazy {
        createClickPool()
    }

    private val vibrator by lazy {
        application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Load-complete callback: plays the freshly loaded sample at full volume on both channels,
     * priority 1, no loop and normal rate; the status argument is ignored.
     */
    private fun playClick(soundPool: SoundPool, sampleId: Int, status: Int) {
        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
    }

    /**
     * Each call loads the click sample again and the listener plays it once loading ends, so
     * calling this is what plays a click; nothing happens while sound effects are off.
     */
    fun loadClickSound() {
        if (dataService.isSoundEffectsEnabled()) {
            clickSoundPool
                .setOnLoadCompleteListener(this::playClick)
            clickSoundPool.load(application, R.raw.click_sound, 1)
        }
    }

    fun playBackground() {
        // The isPlaying check keeps start from being called again on music that is already
        // running.
        if (dataService.isBackgroundEnabled() && !backgroundPlayer.isPlaying) {
            backgroundPlayer.start()
        }
    }

    fun pauseBackground() {
        backgroundPlayer.pause()
    }

    fun vibrate() {
        // VibrationEffect exists only from API 26 (O); older versions use the millisecond
        // overload. Both branches vibrate for 100 ms.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }
    }

    // Counts started activities so the music only stops when the app leaves the foreground
    private var activityCount = 0
    /**
     * Holds whether the last stopped activity was stopping for a configuration change such as
     * rotation; the next onActivityStarted reads it.
     */
    private var wasChangingConfigurations = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (activityCount == 1) {
            if (!wasChangingConfigurations) {
                playBackground()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        wasChangingConfigurations = activity.isChangingConfigurations
        activityCount--
        if (activityCount == 0) {
            if (!wasChangingConfigurations) {
                pauseBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
