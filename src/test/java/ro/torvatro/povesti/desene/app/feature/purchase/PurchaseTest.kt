/*
 * Exercises the purchase screen against the billing service and the content screen.
 * openPurchaseScreen connects billing, starts the screen for a paid item and waits until the
 * single-item price text is filled. statusOnContentScreen goes through the token, the language
 * selection and the content screen to read back the status reported for an item. The third test
 * lets one purchase through and refuses the process exit that follows, so the restart can be
 * checked without ending the test JVM.
 */
package ro.torvatro.povesti.desene.app.feature.purchase

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.common.repo.LanguageRepo
import ro.torvatro.povesti.desene.app.feature.content.ContentActivity
import ro.torvatro.povesti.desene.app.feature.content.ContentRequestResult
import ro.torvatro.povesti.desene.app.feature.content.ContentViewModel
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import ro.torvatro.povesti.desene.app.feature.splash.SplashActivity
import java.security.Permission

class PurchaseTest : AppTest() {

    private val romanian = LocalLanguage("ro", "Română", "")

    /** The server's paid Romanian story (content_ro.json, id 3). */
    private val purse = ContentLocalItem(
        3, "Punguța cu doi bani", "", "", "", ContentItemMediaType.VIDEO, romanian, 3,
        ContentLocalItemStatus.PaymentIsNeeded
    )

    /**
     * Resolved from Koin on each use; both helpers connect its client before any screen is
     * started.
     */
    private val billing get() = koin<TorvaTroInAppPurchaseService>()

    private fun openPurchaseScreen(item: ContentLocalItem = purse): PurchaseActivity {
        runBlocking { billing.connectBillingClient() }
        val intent = Intent(app, PurchaseActivity::class.java).putExtra("key_content", item)
        val activity = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        // The single-item line stays empty until prices arrive, so non-empty text marks the screen
        // as loaded.
        waitFor { activity.findViewById<TextView>(R.id.tvPurchaseOne).text.isNotEmpty() }
        return activity
    }

    /** Through the language choice the splash makes: token, language posted, then the content screen. */
    private fun statusOnContentScreen(id: Long): ContentLocalItemStatus {
        runBlocking {
            billing.connectBillingClient()
            val languages = koin<LanguageRepo>()
            languages.fetchToken().getOrThrow()
            // single requires exactly one fetched language equal to the Romanian one; it is
            // selected with the token fetched just before.
            languages.selectLanguage(languages.fetchLanguages().getOrThrow().single { it == romanian }).getOrThrow()
        }
        val activity = Robolectric.buildActivity(ContentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity).get(ContentViewModel::class.java)
        // Items can be read only after the content request has succeeded.
        waitFor { viewModel.requestResult.value == ContentRequestResult.Success }
        // Walks every position of the view model; single fails if the id is missing or appears
        // twice.
        return (0 until viewModel.getItemCount()).map(viewModel::getItem).single { it.id == id }.status
    }

    @Test
    fun purchaseScreenShowsBothPricesForAnyPaidItem() {
        val german = LocalLanguage("de", "Deutsch", "")
        // A different id, name and language must still show the same two prices, so the prices do
        // not come from the item passed in.
        val activity = openPurchaseScreen(purse.copy(id = 44, name = "Rotkäppchen", language = german))

        assertFalse(activity.isFinishing)
        assertEquals(
            "Every story of this language for €4.99",
            activity.findViewById<TextView>(R.id.tvPurchaseAllBody).text.toString()
        )
        // The single-item line joins the item's name and its price with " - ".
        assertEquals("Rotkäppchen - €0.99", activity.findViewById<TextView>(R.id.tvPurchaseOne).text.toString())
    }

    @Test
    fun purchaseLaunchedWithNothingRecordedLeavesTheItemUnpaid() {
        val activity = openPurchaseScreen()

        activity.findViewById<View>(R.id.btnPurchaseOne).performClick()
        activity.findViewById<View>(R.id.btnPurchaseAll).performClick()
        // Both purchases are launched with nothing allowed; the wait gives their results time to
        // come back.
        waitFor { true }

        assertFalse(activity.isFinishing)
        assertNull(ShadowToast.getLatestToast())
        // With no purchase recorded, the item still needs payment on the content screen.
        assertEquals(ContentLocalItemStatus.PaymentIsNeeded, statusOnContentScreen(purse.id))
    }

    @Test
    fun purchaseTheTestAllowsRestartsTheAppAndMakesTheItemAvailableToDownload() {
        // Lets the next purchase of "one_story_3" go through; the item opened below has id 3.
        BillingClient.allowNextPurchase(app, "one_story_3")
        val activity = openPurchaseScreen()

        // restartApp ends the process after starting the splash: here its exit is refused instead.
        System.setSecurityManager(object : SecurityManager() {
            // The empty check lets every other permission pass, including removing this manager in
            // the finally block.
            override fun checkPermission(perm: Permission) {}
            // Throwing here turns the exit into a SecurityException that surfaces inside the wait
            // below.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            activity.findViewById<View>(R.id.btnPurchaseOne).performClick()
            // The condition is never true, so the wait can end only through the exception from the
            // refused exit.
            assertThrows(SecurityException::class.java) { waitFor { false } }
        } finally {
            // The security manager is JVM-wide, so it is removed even when the click or the
            // assertion fails.
            System.setSecurityManager(null)
        }

        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After the purchase the item is reported as ready to download.
        assertEquals(ContentLocalItemStatus.AvailableToDownload, statusOnContentScreen(purse.id))
    }
}
