/*
 * The cleaner keeps the first presented certificate, then on each round asks the index for a
 * trusted issuer of the chain's last link. When the index has none, it falls back to a presented
 * certificate that verifies that link. signs first compares the issuer and subject names, then
 * checks the signature with the issuer's public key.
 */
package app.cert

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Rebuilds the chain from the server's first certificate: each next link is the trusted CA that
 * signed the last one, or else the presented certificate that did, until a self-signed trusted
 * root. A chain that reaches no trusted certificate is refused.
 */
class TrustedChainCleaner(private val index: TrustAnchorIndex) : CertificateCleaner() {

  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    // This is a mutable copy, so a signer that has been used is removed and cannot be appended
    // twice; an empty chain throws at removeFirst.
    val presented = ArrayDeque(chain)
    val result = mutableListOf(presented.removeFirst())
    var foundTrusted = false
    repeat(MAX_SIGNERS) {
      val toVerify = result.last() as X509Certificate
      val trusted = index.findIssuer(toVerify)
      if (trusted != null) {
        // A leaf that is itself the trusted certificate is not added a second time.
        if (result.size > 1 || toVerify != trusted) result.add(trusted)
        // If the trusted certificate is not self-signed, the next round looks for its issuer in
        // turn.
        if (signs(trusted, trusted)) return result
        foundTrusted = true
        return@repeat
      }
      // Once a trusted certificate is in the chain, running out of presented signers returns what
      // was built instead of failing.
      val signer = presented.firstOrNull { signs(it as X509Certificate, toVerify) }
        ?: if (foundTrusted) return result
        else throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $toVerify")
      presented.remove(signer)
      result.add(signer)
    }
    throw SSLPeerUnverifiedException("Certificate chain too long: $result")
  }

  private fun signs(issuer: X509Certificate, cert: X509Certificate): Boolean {
    if (cert.issuerX500Principal != issuer.subjectX500Principal) return false
    return try {
      cert.verify(issuer.publicKey)
      true
    } catch (e: Exception) {
      false
    }
  }

  private companion object {
    const val MAX_SIGNERS = 9
  }
}
