/*
 * Indexes CA certificates by subject so findIssuer can look up candidates by a certificate's
 * issuer name and return the first whose public key verifies that certificate's signature.
 */
package app.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CaCertIndex(vararg caCerts: X509Certificate) : TrustAnchorIndex {
  // Index the certs by subject in an easily-queryable form.
  private val issuersByPrincipal: Map<X500Principal, Set<X509Certificate>> = buildMap<X500Principal, MutableSet<X509Certificate>> {
    for (caCert in caCerts) {
      getOrPut(caCert.subjectX500Principal) { mutableSetOf() }.add(caCert)
    }
  }

  override fun findIssuer(cert: X509Certificate): X509Certificate? {
    val issuers = issuersByPrincipal[cert.issuerX500Principal] ?: return null
    for (issuer in issuers) {
      // Any verification failure moves on to the next candidate with the same subject; if none
      // verifies, the method returns null.
      return try {
        cert.verify(issuer.publicKey)
        return issuer
      } catch (signatureMismatch: Exception) {
        continue
      }
    }
    return null
  }

  override fun equals(other: Any?): Boolean =
    other === this ||
      (other is CaCertIndex && other.issuersByPrincipal == this.issuersByPrincipal)

  override fun hashCode(): Int = issuersByPrincipal.hashCode()
}
