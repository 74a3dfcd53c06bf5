/*
 * Provides a base activity that applies the stored language before resources load, exits the app
 * on a local "android_auto_connected_action" broadcast, and on TV devices turns remote and gamepad
 * keys into overridable hooks. attachBaseContext builds a context with the stored locale.
 * applyOverrideConfiguration keeps that locale while taking the incoming uiMode. onCreate
 * registers the exit receiver and onDestroy unregisters it. Subclasses override the on...Key hooks
 * to consume keys.
 */
package ro.torvatro.povesti.desene.app.feature.base

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_BUTTON_A
import android.view.KeyEvent.KEYCODE_BUTTON_B
import android.view.KeyEvent.KEYCODE_BUTTON_L1
import android.view.KeyEvent.KEYCODE_BUTTON_L2
import android.view.KeyEvent.KEYCODE_BUTTON_R1
import android.view.KeyEvent.KEYCODE_BUTTON_R2
import android.view.KeyEvent.KEYCODE_BUTTON_SELECT
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
import android.view.KeyEvent.KEYCODE_MEDIA_NEXT
import android.view.KeyEvent.KEYCODE_MEDIA_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS
import android.view.KeyEvent.KEYCODE_MEDIA_REWIND
import android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.util.exitApp
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import timber.log.Timber
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    //region Koin
    private val languageStore: TorvaTroDataService by inject()
    //endregion

    //region Open Functions
    open fun onRewindKey(): Boolean {
        // Hooks return false by default, and onKeyDown returns the hook's result directly, so an
        // unhandled mapped key is reported as unhandled without reaching super.onKeyDown.
        return false
    }

    open fun onDownKey(): Boolean {
        return false
    }

    open fun onFastForwardKey(): Boolean {
        return false
    }

    open fun onLeftKey(): Boolean {
        return false
    }

    open fun onNextKey(): Boolean {
        return false
    }

    open fun onPauseKey(): Boolean {
        return false
    }

    open fun onPlayKey(): Boolean {
        return false
    }

    open fun onPlayPauseKey(): Boolean {
        return false
    }

    open fun onPreviousKey(): Boolean {
        return false
    }

    open fun onRightKey(): Boolean {
        return false
    }

    open fun onConfirmKey(): Boolean {
        return false
    }

    open fun onUpKey(): Boolean {
        return false
    }

    /**
     * Lazy, so onCreate and onDestroy register and unregister the same receiver instance.
     */
    private val androidAutoConnected by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                exitApp()
            }
        }
    }
    //endregion

    private fun createLocalizedContext(context: Context): Context {
        // The stored language's name is used as the locale language. With no selection the context
        // is returned unchanged.
        val language = languageStore.getSelectedLanguage()?.name
        return if (language != null) {
            val locale = Locale(language)
            // Sets the process-wide default locale, which affects formatting everywhere, not just
            // this activity.
            Locale.setDefault(locale)
            // The comparison is strict, so API 25 and up use the copying path, while API 24 (N)
            // and below take the legacy path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                localeContextApi25(context, locale)
            } else {
                localeContextLegacy(context, locale)
            }
        } else {
            context
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun localeContextApi25(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun localeContextLegacy(context: Context, locale: Locale): Context {
        val res = context.resources
        val config = res.configuration
        // Changes the base resources' own Configuration object in place, unlike the API 25 path,
        // which copies it first.
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let { override ->
            val uiMode = override.uiMode
            // setTo overwrites every field with the localized base configuration, so uiMode is
            // saved before the copy and restored after it. That keeps the incoming day or night
            // mode without losing the locale.
            override.setTo(baseContext.resources.configuration)
            override.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        // Wrapping happens before any resources are read, so strings and layouts resolve in the
        // selected language.
        super.attachBaseContext(createLocalizedContext(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this).registerReceiver(androidAutoConnected, IntentFilter("android_auto_connected_action"))
        FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(androidAutoConnected)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // On non-TV devices every key, including back, returns false here and skips
        // super.onKeyDown.
        if (!isTelevision()) {
            return false
        }

        Timber.d(event.toString())

        when (keyCode) {
            KEYCODE_DPAD_UP -> return onUpKey()
            KEYCODE_DPAD_RIGHT -> return onRightKey()
            KEYCODE_DPAD_LEFT -> return onLeftKey()
            KEYCODE_DPAD_DOWN -> return onDownKey()
            // Several keys share one hook: D-pad center, both Enter keys, gamepad A and Select all
            // confirm.
            KEYCODE_DPAD_CENTER -> return onConfirmKey()
            KEYCODE_ENTER -> return onConfirmKey()
            KEYCODE_NUMPAD_ENTER -> return onConfirmKey()
            KEYCODE_BUTTON_A -> return onConfirmKey()
            KEYCODE_BUTTON_SELECT -> return onConfirmKey()

            KEYCODE_BACK -> {
                // Back and gamepad B always call onBackPressed and are consumed.
                onBackPressed()
                return true
            }

            KEYCODE_BUTTON_B -> {
                onBackPressed()
                return true
            }

            // Media keys and gamepad shoulder and trigger buttons share hooks: R1 acts as next, L1
            // as previous, L2 as rewind and R2 as fast-forward.
            KEYCODE_MEDIA_NEXT, KEYCODE_BUTTON_R1 -> return onNextKey()
            KEYCODE_MEDIA_PREVIOUS, KEYCODE_BUTTON_L1 -> return onPreviousKey()
            KEYCODE_MEDIA_REWIND, KEYCODE_BUTTON_L2 -> return onRewindKey()
            KEYCODE_MEDIA_PLAY -> return onPlayKey()
            KEYCODE_MEDIA_PAUSE -> return onPauseKey()
            KEYCODE_MEDIA_PLAY_PAUSE -> return onPlayPauseKey()
            KEYCODE_MEDIA_FAST_FORWARD, KEYCODE_BUTTON_R2 -> return onFastForwardKey()
        }
        // Only keys not listed above reach the default handling.
        return super.onKeyDown(keyCode, event)
    }

}
