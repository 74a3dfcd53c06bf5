/*
 * Supplies the Cast framework's configuration. It reads the receiver application id from a string
 * resource and builds media options. Those options send both the media notification's tap target
 * and the expanded controller to ExpandedControlsActivity. No session types beyond the default
 * Cast session are added.
 */
package ro.torvatro.povesti.desene.app.common.chromecast

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions

import ro.torvatro.povesti.desene.app.R

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // The indexes passed to setActions refer to positions in this list, so reordering it
        // changes which buttons appear in the compact view.
        val buttons = listOf(
            MediaIntentReceiver.ACTION_SKIP_NEXT,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_STOP_CASTING
        )

        // The second and third actions are shown in the compact notification view
        val notificationOptions = NotificationOptions.Builder()
            .setActions(buttons, intArrayOf(1, 2))
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        // The receiver id is read from resources on every call, so the value comes from whichever
        // resource set is active for the given context.
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.chromecast_app_id))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
