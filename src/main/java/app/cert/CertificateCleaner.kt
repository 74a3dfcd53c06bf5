package app.cert

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import platform.Platform

abstract class CertificateCleaner {

  /**
   * Returns a cleaned version of the chain presented for hostname. The rules belong to each
   * platform's subclass.
   */
  abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

  companion object {
    // Uses the cleaner that the current platform provides for the trust manager.
    fun create(trustManager: X509TrustManager): CertificateCleaner =
      Platform.get().newCertificateCleaner(trustManager)
  }
}
