/*
 * Holds shared extension helpers: wrapping suspending calls in Result, detecting TV mode,
 * serialising with a given Gson, and navigation that jumps to the content screen or restarts at
 * the splash screen, with the process ended on exit and restart.
 */
package ro.torvatro.povesti.desene.app.common.util

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.google.gson.Gson
import ro.torvatro.povesti.desene.app.feature.content.ContentActivity
import ro.torvatro.povesti.desene.app.feature.splash.SplashActivity
import timber.log.Timber

/**
 * Runs block and returns its value as success; any Exception is logged with Timber.e and returned
 * as a failure instead of being thrown.
 */
suspend fun <T> handleRequest(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (e: Exception) {
        Timber.e(e)
        Result.failure(e)
    }
}

fun Context.isTelevision(): Boolean {
    // Compares the system UI mode type, so it reports the mode the device runs in, not the screen
    // size.
    return (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

fun Activity.exitApp() {
    finish()
    // Calling exit after finish ends the whole process, not just this activity.
    Runtime.getRuntime().exit(0)
}

fun Activity.startContentActivity() {
    val intent = Intent(this, ContentActivity::class.java).apply {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with NEW_TASK; together they drop
        // the existing task so ContentActivity becomes its only activity.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

fun Any.toJson(gson: Gson): String = gson.toJson(this)

fun Activity.restartApp() {
    val intent = Intent(this, SplashActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    finish()
    // Ends the process after asking the system to start SplashActivity.
    Runtime.getRuntime().exit(0)
}
