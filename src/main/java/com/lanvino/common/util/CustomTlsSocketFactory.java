/*
 * SSL socket factory that builds a TLS context around the given trust manager and, for every
 * socket it creates, widens the enabled protocols to everything the context supports. Each
 * createSocket overload delegates to the context's own factory and passes the result through
 * enableSupportedProtocolsOnSocket. Cipher suite queries are forwarded unchanged.
 */
package com.lanvino.common.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CustomTlsSocketFactory extends SSLSocketFactory
{
	private static final String TAG = CustomTlsSocketFactory.class.getSimpleName();
	
	private SSLSocketFactory  defaultSslSocketFactory;
	private String[] supportedProtocols;

	public CustomTlsSocketFactory(X509TrustManager pTrustManager) throws NoSuchAlgorithmException, KeyManagementException
	{

		SSLContext sslContext = SSLContext.getInstance("TLS");
		// No key managers are supplied, and the given trust manager is the only one installed.
		sslContext.init(null, new TrustManager[] { pTrustManager }, new SecureRandom());

		defaultSslSocketFactory = sslContext.getSocketFactory();
		// Read once here and applied to every socket created later; the joined list below is only
		// logged.
		supportedProtocols = sslContext.getSupportedSSLParameters().getProtocols();

		// 5 is only the starting capacity; the builder grows as protocols are appended.
		StringBuilder sb = new StringBuilder(5);
		for(String protocol : supportedProtocols) {
			if(sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(protocol);
		}
		Log.d(TAG, "Protocols supported: " + sb.toString());
	}

	private Socket enableSupportedProtocolsOnSocket(Socket socket) {
		// Sockets that are not SSLSocket instances are returned as they are.
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			String[] enabledProtocols = sslSocket.getEnabledProtocols();
			StringBuilder sb = new StringBuilder(5);
			for(String protocol : enabledProtocols) {
				if(sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(protocol);
			}
			Log.d(TAG, "Currently enabled protocols: " + sb.toString());

			// Compares counts only: with 3 of 5 supported protocols enabled, all 5 are set. With
			// equal counts nothing changes, even if the two lists differ.
			if (enabledProtocols.length < supportedProtocols.length) {
				sslSocket.setEnabledProtocols(supportedProtocols);

				// Log the protocols enabled after the change
				enabledProtocols = sslSocket.getEnabledProtocols();
				// Reuses the builder to log the list after the change.
				sb.setLength(0);
				for(String protocol : enabledProtocols) {
					if(sb.length() > 0) {
						sb.append(", ");
					}
					sb.append(protocol);
				}
				Log.d(TAG, "Protocols available after adding supported: " + sb.toString());
			}
		}

		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableSupportedProtocolsOnSocket(defaultSslSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableSupportedProtocolsOnSocket(defaultSslSocketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableSupportedProtocolsOnSocket(defaultSslSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableSupportedProtocolsOnSocket(defaultSslSocketFactory.createSocket(host, port, localAddress, localPort));
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// The layered overload wraps an already connected socket and passes autoClose through
		// unchanged.
		return enableSupportedProtocolsOnSocket(defaultSslSocketFactory.createSocket(socket, host, port, autoClose));
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return defaultSslSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return defaultSslSocketFactory.getSupportedCipherSuites();
	}
	
}
