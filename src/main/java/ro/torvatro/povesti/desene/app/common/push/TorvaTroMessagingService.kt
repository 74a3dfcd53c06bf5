package ro.torvatro.povesti.desene.app.common.push

import com.google.firebase.messaging.FirebaseMessagingService
import logging.Logger

class TorvaTroMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        // Skips building the log string when no logger is registered.
        if (Logger.loggerCount() > 0) {
            Logger.debug(null, "Refreshed token: $token")
        }
    }
}
