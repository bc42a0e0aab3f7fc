/*
 * HttpURLConnection-style connection handed out by
 * Factories.getHttpClientFactory().newHttpConnection(URL) in the code shown. One instance carries
 * one request. Set the method, timeouts and headers first, then write the output stream or call
 * connect, then read the status and streams, and finally disconnect.
 */
package com.lanvino.common.util.http.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * An HTTP(S) connection: the HttpURLConnection / HttpsURLConnection API behind an interface, so
 * that an MDM build can hand out its own connections (see mdm.HttpClientFactory), plus the
 * client's certificate-validation switches and access to the cookies of the request's URL.
 */
public interface CpcHttpConnection {
    /** A cookie received over the connection. */
    interface CpcCookie {
        String getName();

        String getValue();

        boolean hasExpired();
    }

    void addRequestProperty(String field, String newValue);
    void connect() throws IOException;
    /**
     * Used together with disablePeerVerification before the request is sent, when a caller is told
     * to skip certificate checks.
     */
    void disableHostVerification();
    void disablePeerVerification();
    void disconnect();
    int getConnectTimeout();
    Object getContent() throws IOException;
    String getContentEncoding();
    int getContentLength();
    String getContentType();
    List<CpcCookie> getCookies();
    long getDate();
    boolean getDoInput();
    boolean getDoOutput();
    InputStream getErrorStream();
    long getExpiration();
    String getHeaderField(int pos);
    String getHeaderField(String key);
    long getHeaderFieldDate(String field, long defaultValue);
    int getHeaderFieldInt(String field, int defaultValue);
    String getHeaderFieldKey(int position);
    /**
     * getAuthorizationRequest scans this map for WWW-Authenticate values and skips a null key.
     */
    Map<String, List<String>> getHeaderFields();
    HostnameVerifier getHostnameVerifier();
    InputStream getInputStream() throws IOException;
    boolean getInstanceFollowRedirects();
    long getLastModified();
    OutputStream getOutputStream() throws IOException;
    Permission getPermission() throws IOException;
    int getReadTimeout();
    String getRequestMethod();
    /**
     * Blocks until the status line arrives, sending the request first if it has not been sent.
     */
    int getResponseCode() throws IOException;
    String getResponseMessage() throws IOException;
    SSLSocketFactory getSSLSocketFactory();
    /**
     * handleHttpAuthentication reads this to open the retry connection to the same address.
     */
    URL getURL();
    void setChunkedStreamingMode(int chunkSize);
    void setConnectTimeout(int timeoutMillis);
    void setDoInput(boolean newValue);
    void setDoOutput(boolean newValue);
    void setFixedLengthStreamingMode(int contentLength);
    void setFixedLengthStreamingMode(long contentLength);
    void setHostnameVerifier(HostnameVerifier verifier);
    void setInstanceFollowRedirects(boolean followRedirects);
    void setReadTimeout(int timeoutMillis);
    void setRequestMethod(String method);
    /**
     * Must be called before the output stream is opened or connect is called, as
     * HttpBasicUtility.send does for Content-Type.
     */
    void setRequestProperty(String field, String newValue);
    void setSSLSocketFactory(SSLSocketFactory socketFactory);
    boolean usingProxy();
    void setCustomCpcCertValidation(boolean allowSelfSignedCerts);
    void setCustomCpcCertValidation(boolean allowSelfSignedCerts, List<String> allowedHosts, boolean checkCpcCertificateOnLocalURL);
}
