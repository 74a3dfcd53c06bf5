/*
 * A null result makes TrustedChainCleaner look among the server's presented certificates instead.
 */
package app.cert

import java.security.cert.X509Certificate

/** Finds among trusted CA certificates the one that issued and signed a certificate. */
interface TrustAnchorIndex {
  fun findIssuer(cert: X509Certificate): X509Certificate?
}
