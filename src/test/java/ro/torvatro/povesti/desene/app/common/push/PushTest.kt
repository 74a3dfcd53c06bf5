/*
 * Checks push setup end to end against the stub server. It covers topic subscription for the
 * chosen language, a single upload of an unchanged messaging token, and the messaging service
 * logging a token it is handed.
 */
package ro.torvatro.povesti.desene.app.common.push

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import timber.log.Timber

class PushTest : AppTest() {

    @Test
    fun languageTopicIsSubscribedAndAChangedTokenPostedOnce() = runBlocking {
        val data = koin<TorvaTroDataService>()
        koin<LanguageRepo>().fetchToken().getOrThrow()
        // Set only in local storage; the subscribed topic is expected to carry this stored
        // language code.
        data.setSelectedLanguage(LocalLanguage("ro", "Română", ""))
        val repo = koin<ContentRepo>()

        repo.uploadToken()
        // The second upload finds the token unchanged and posts nothing, so the server sees one
        // POST.
        repo.uploadToken()

        val token = FirebaseMessaging.getInstance().token.result
        assertTrue("language_ro" in FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals(token, server.gcmTokenOf(data.getToken()))
        assertEquals(token, data.getGcmToken())
        assertEquals(1, server.requests.count { it == "POST /gcm_token" })
    }

    @Test
    fun messagingServiceLogsANewToken() {
        val logged = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        try {
            Robolectric.buildService(TorvaTroMessagingService::class.java, Intent().putExtra("token", "t1"))
                .create().startCommand(0, 1)
        } finally {
            // uprootAll removes every planted tree; it sits in finally so a failure cannot leave
            // this tree logging into later tests.
            Timber.uprootAll()
        }
        assertTrue("Refreshed token: t1" in logged)
    }
}
