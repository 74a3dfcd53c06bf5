/*
 * The companion builds one Platform when it is initialized, and get always returns that instance.
 * Each call to newCertificateCleaner builds a fresh index from the trust manager's accepted
 * issuers, spread into the index as varargs.
 */
package platform

import app.cert.CaCertIndex
import app.cert.CertificateCleaner
import app.cert.TrustedChainCleaner
import javax.net.ssl.X509TrustManager

/** The platform the app runs on and the certificate cleaner it provides. */
class Platform private constructor() {

  /** Cleans chains against the trust manager's CA certificates. */
  fun newCertificateCleaner(trustManager: X509TrustManager): CertificateCleaner =
    TrustedChainCleaner(CaCertIndex(*trustManager.acceptedIssuers))

  companion object {
    private val platform = Platform()

    @JvmStatic
    fun get(): Platform = platform
  }
}
