/*
 * getInstance gives an application-wide holder that registers itself with the Cast session manager
 * and attaches queueCallback to each new session's remote client. l copies the client's queue
 * items and clears the detached flag. onSessionEnded drops the client but keeps the items.
 */
package ro.torvatro.povesti.desene.app.common.chromecast

import android.content.Context

import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.i_2

import sessions.BaseSession
import sessions.DeviceSession
import sessions.SessionListener

/**
 * The app's copy of the Cast queue: it follows the queue on the current session's remote client and
 * keeps it after that session ends (detached), so the next session can load it again.
 */
class QueueDataProvider private constructor(private val context: Context) : SessionListener {

    var items: List<MediaQueueItem> = emptyList()
        private set
    var isQueueDetached = false
        private set
    val count get() = items.size

    private var client: i_2? = null

    /**
     * Only l does any work; the other callbacks are empty, so only l changes items.
     */
    private val queueCallback = object : i_2.b_2 {
        override fun l() {
            // With no client, the list becomes empty instead of keeping old items.
            items = client?.queueItems.orEmpty()
            isQueueDetached = false
        }

        override fun c() {}
        override fun d() {}
        override fun e() {}
        override fun f() {}
        override fun n() {}
    }

    init {
        val sessionManager = CastContext.getSharedInstance(context).sessionManager
        sessionManager.addSessionManagerListener(this)
        // This picks up a session that was already running at construction, having started before
        // this listener was added.
        sessionManager.currentCastSession?.let { follow(it) }
    }

    override fun onSessionStarted(session: BaseSession, sessionId: String) = follow(session as DeviceSession)

    override fun onSessionEnded(session: BaseSession, error: Int) {
        client?.unregisterCallback(queueCallback)
        client = null
        // For example, 3 items left when the session ends make isQueueDetached true; an empty list
        // makes it false.
        isQueueDetached = items.isNotEmpty()
    }

    private fun follow(session: DeviceSession) {
        client = session.remoteMediaClient.also { it.registerCallback(queueCallback) }
    }

    companion object {
        private var instance: QueueDataProvider? = null

        /** One per application. */
        @Synchronized
        fun getInstance(context: Context): QueueDataProvider =
            instance?.takeIf { it.context == context.applicationContext }
                ?: QueueDataProvider(context.applicationContext).also { instance = it }
    }
}
