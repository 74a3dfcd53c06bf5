/*
 * Receives push-messaging token refreshes from Firebase and only logs each new token.
 */
package ro.torvatro.povesti.desene.app.common.push

import com.google.firebase.messaging.FirebaseMessagingService
import timber.log.Timber

class TorvaTroMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
    }
}
