/*
 * Contract for TLS protocol negotiation on an SSLSocket: a support check, protocol setup for a
 * host, reading back the selected protocol, and an ALPN capability flag.
 */
package app.net.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsProtocolNegotiator {
	boolean isSupported(SSLSocket socket);

	void configureProtocols(SSLSocket socket, String hostname, List<? extends Protocol> protocols);

	String selectProtocol(SSLSocket socket);

	boolean supportsAlpn();
}
