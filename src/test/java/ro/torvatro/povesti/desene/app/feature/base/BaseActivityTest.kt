/*
 * Runs a minimal BaseActivity subclass that records its key handlers. The tests check the locale
 * taken from the stored language, background music tied to start and stop, and key routing on
 * television versus other devices.
 */
package ro.torvatro.povesti.desene.app.feature.base

import android.app.UiModeManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage

class BaseActivityTest : AppTest() {
    /**
     * add always returns true for a list, so each handler reports its key as handled.
     */
    class KeysActivity : BaseActivity() {
        val keys = mutableListOf<String>()
        override fun onConfirmKey() = keys.add("confirm")
        override fun onNextKey() = keys.add("next")
    }

    /**
     * Calls onKeyDown directly, skipping the window's dispatch.
     */
    private fun key(activity: KeysActivity, code: Int) = activity.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))

    @Test
    fun storedLanguageIsTheScreensLocaleAndMusicPlaysWhileItIsStarted() {
        koin<TorvaTroDataService>().setSelectedLanguage(LocalLanguage("ro", "Română", ""))
        val players = mutableListOf<MediaPlayer>()
        // Collects each MediaPlayer as it is made, so single() fails unless exactly one is
        // created.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val controller = Robolectric.buildActivity(KeysActivity::class.java).setup()

        assertEquals("ro", controller.get().resources.configuration.locales[0].language)
        assertTrue(players.single().isPlaying)
        // Pausing and stopping must stop the music.
        controller.pause().stop()
        assertFalse(players.single().isPlaying)
    }

    @Test
    @Config(qualifiers = "television")
    fun televisionKeysGoToTheScreensHandlers() {
        // Robolectric's UiModeManager does not follow the qualifier: it is told the mode too.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val activity = Robolectric.buildActivity(KeysActivity::class.java).setup().get()

        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(key(activity, KeyEvent.KEYCODE_BUTTON_R1))
        // An arrow key has no handler here and is reported unhandled.
        assertFalse(key(activity, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(listOf("confirm", "next"), activity.keys)
    }

    @Test
    fun keysAreLeftToTheFrameworkOffTelevision() {
        val activity = Robolectric.buildActivity(KeysActivity::class.java).setup().get()

        // Off television even the confirm key returns false and reaches no handler.
        assertFalse(key(activity, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(activity.keys.isEmpty())
    }
}
