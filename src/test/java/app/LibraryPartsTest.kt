/*
 * Checks four standalone pieces on top of AppTest's setup: certificate chain rebuilding,
 * installation id persistence, analytics listeners under measurement switching, and saved-state
 * parcelling. Each test builds its object directly rather than through Koin.
 */
package app

import android.os.Bundle
import androidx.customview.view.AbsSavedState
import app.analytics.AnalyticsWrapper
import app.cert.CertificateCleaner
import app.device.InstallationIdProvider
import app.state.ExtendableSavedState
import com.google.android.gms.internal.measurement.g0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ro.torvatro.povesti.desene.app.AppTest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class LibraryPartsTest : AppTest() {
    /** Test certificates made with openssl: leaf <- intermediate <- self-signed root. */
    private val chain = CertificateFactory.getInstance("X.509")
        .generateCertificates(javaClass.getResourceAsStream("/app/cert/chain.pem")).map { it as X509Certificate }
    /**
     * The resource lists leaf first, then intermediate, then root; these indexes depend on that
     * order.
     */
    private val leaf = chain[0]
    private val intermediate = chain[1]
    private val root = chain[2]

    /**
     * Its check methods accept everything, so only the issuers it lists decide the cleaner's
     * outcome.
     */
    private fun trusting(vararg cas: X509Certificate) = object : X509TrustManager {
        override fun getAcceptedIssuers() = arrayOf(*cas)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
    }

    @Test
    fun cleanerRebuildsTheChainToATrustedRootAndRefusesOneWithout() {
        val host = "content.example"
        // Only leaf and intermediate are sent; the root comes from the accepted issuers, giving
        // the full three-certificate chain.
        assertEquals(chain, CertificateCleaner.create(trusting(root)).clean(listOf(leaf, intermediate), host))
        // An out-of-order chain comes back sorted as leaf, intermediate, root.
        assertEquals(chain, CertificateCleaner.create(trusting(root)).clean(listOf(leaf, root, intermediate), host))
        assertThrows(SSLPeerUnverifiedException::class.java) {
            // With only the leaf listed as issuer, no chain ends at a listed root, so the cleaner
            // throws.
            CertificateCleaner.create(trusting(leaf)).clean(listOf(leaf, intermediate, root), host)
        }
    }

    @Test
    fun installationIdIsMadeOnceAndKept() {
        val context = app
        val id = InstallationIdProvider(context).installationId
        assertNotEquals("", id)
        // A second provider on the same context reads the same id, so the id outlives the provider
        // instance.
        assertEquals(id, InstallationIdProvider(context).installationId)
    }

    @Test
    fun analyticsEventsReachListenersOnlyWhileMeasurementIsOn() {
        val seen = mutableListOf<String>()
        val analytics = AnalyticsWrapper(g0_2())
        analytics.registerEventListener { _, name, _ -> seen += name }

        analytics.logEvent("app", "story_opened", Bundle())
        // After measurement is switched off, the second event must not reach the listener.
        analytics.setMeasurementEnabled(false)
        analytics.logEvent("app", "video_opened", Bundle())

        assertEquals(listOf("story_opened"), seen)
    }

    @Test
    fun savedStatesSurviveAParcel() {
        val state = ExtendableSavedState(AbsSavedState.EMPTY_STATE)
        state.savedStates.put("pager", Bundle().apply { putInt("page", 3) })
        val parcel = android.os.Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds so reading starts at the data just written, not at its end.
        parcel.setDataPosition(0)

        val restored = ExtendableSavedState.CREATOR.createFromParcel(parcel)
        assertEquals(3, restored.savedStates.get("pager")!!.getInt("page"))
    }
}
