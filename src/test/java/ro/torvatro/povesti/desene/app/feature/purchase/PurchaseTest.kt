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
import org.junit.Test
import org.robolectric.Robolectric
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

class PurchaseTest : AppTest() {

    private val romanian = LocalLanguage("ro", "Română", "")

    /** The server's paid Romanian story (content_ro.json, id 3). */
    private val purse = ContentLocalItem(
        3, "Punguța cu doi bani", "", "", "", ContentItemMediaType.VIDEO, romanian, 3,
        ContentLocalItemStatus.PaymentIsNeeded
    )

    private val billing get() = koin<TorvaTroInAppPurchaseService>()

    private fun openPurchaseScreen(): PurchaseActivity {
        runBlocking { billing.connectBillingClient() }
        val intent = Intent(app, PurchaseActivity::class.java).putExtra("key_content", purse)
        val activity = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tvPurchaseOne).text.isNotEmpty() }
        return activity
    }

    /** Through the language choice the splash makes: token, language posted, then the content screen. */
    private fun statusOnContentScreen(id: Long): ContentLocalItemStatus {
        runBlocking {
            billing.connectBillingClient()
            val languages = koin<LanguageRepo>()
            languages.fetchToken().getOrThrow()
            languages.selectLanguage(languages.fetchLanguages().getOrThrow().single { it == romanian }).getOrThrow()
        }
        val activity = Robolectric.buildActivity(ContentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity).get(ContentViewModel::class.java)
        waitFor { viewModel.requestResult.value == ContentRequestResult.Success }
        return (0 until viewModel.getItemCount()).map(viewModel::getItem).single { it.id == id }.status
    }

    @Test
    fun purchaseScreenShowsBothPricesFromTheCatalogue() {
        val activity = openPurchaseScreen()

        assertEquals(
            "Every story of this language for 24,99 RON",
            activity.findViewById<TextView>(R.id.tvPurchaseAllBody).text.toString()
        )
        assertEquals("Punguța cu doi bani - 4,99 RON", activity.findViewById<TextView>(R.id.tvPurchaseOne).text.toString())
    }

    @Test
    fun purchaseLaunchedWithNothingRecordedLeavesTheItemUnpaid() {
        val activity = openPurchaseScreen()

        activity.findViewById<View>(R.id.btnPurchaseOne).performClick()
        activity.findViewById<View>(R.id.btnPurchaseAll).performClick()
        waitFor { true }

        assertFalse(activity.isFinishing)
        assertNull(ShadowToast.getLatestToast())
        assertEquals(ContentLocalItemStatus.PaymentIsNeeded, statusOnContentScreen(purse.id))
    }

    @Test
    fun purchaseTheTestRecordsMakesTheItemAvailableToDownload() {
        BillingClient.recordPurchase(app, "one_story_3")

        assertEquals(ContentLocalItemStatus.AvailableToDownload, statusOnContentScreen(purse.id))
    }
}
