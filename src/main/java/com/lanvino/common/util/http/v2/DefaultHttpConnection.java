/*
 * Implements CpcHttpConnection on top of the platform HttpURLConnection, forwarding most calls
 * one-to-one. A static initializer installs a process-wide CookieManager, so cookies from any
 * connection are stored and resent, and getCookies and clearCookies read that shared store.
 * TLS-specific getters and setters cast to HttpsURLConnection and throw
 * UnsupportedOperationException for other protocols. setRequestMethod falls back to reflection
 * when HttpURLConnection rejects a method, such as the MKCOL that HttpOperation uses for directory
 * creation.
 */
package com.lanvino.common.util.http.v2;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.https.HostnameNoVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class DefaultHttpConnection extends AbstractCpcHttpConnection {

    private static final String TAG = "DefaultHttpConnection";

    private HttpURLConnection httpURLConnection;

    static {
        // Runs once when the class loads and replaces whatever default CookieHandler was set
        // before, for the whole process.
        CookieHandler.setDefault(new CookieManager());
    }

    /**
     * Adapts a platform HttpCookie to CpcCookie, exposing only its name, value and expiry.
     */
    private static class HttpCookieWrapper implements CpcCookie {
        HttpCookie mHttpCookie;

        HttpCookieWrapper(
                HttpCookie httpCookie) {
            mHttpCookie = httpCookie;
        }

        @Override
        public String getName() {
            return mHttpCookie.getName();
        }

        @Override
        public String getValue() {
            return mHttpCookie.getValue();
        }

        @Override
        public boolean hasExpired() {
            return mHttpCookie.hasExpired();
        }
    }

    public DefaultHttpConnection(URL url) throws IOException {
        super(url);
        // openConnection creates the connection object but does not contact the server; the cast
        // fails with ClassCastException for URLs that are not http or https.
        httpURLConnection = (HttpURLConnection) mUrl.openConnection();
    }

    public DefaultHttpConnection(URL url, Proxy proxy) throws IOException {
        super(url, proxy);
        httpURLConnection = (HttpURLConnection) mUrl.openConnection(proxy);
    }

    /**
     * Empties the shared cookie store and logs the counts before and after; it does nothing if the
     * default handler is not a CookieManager.
     */
    public static void clearCookies() {
        Log.d(TAG, "clearCookies: start");

        CookieManager cookieManager = getCookieManager();
        if (cookieManager == null) {
            Log.e(TAG, "clearCookies: cookieManager is null");
            return;
        }

        CookieStore cookieStore = cookieManager.getCookieStore();

        Log.d(TAG, "clearCookies: size before = " + cookieStore.getCookies().size());

        boolean result = cookieStore.removeAll();

        Log.d(TAG, "clearCookies: done, success = " + result);

        Log.d(TAG, "clearCookies: size after = " + cookieStore.getCookies().size());
    }

    @Nullable
    private static CookieManager getCookieManager() {
        CookieHandler defaultHandler = CookieHandler.getDefault();
        if (defaultHandler == null) {
            Log.e(TAG, "defaultHandler is null");
            return null;
        }

        if (!(defaultHandler instanceof CookieManager)) {
            Log.e(TAG, "defaultHandler is not instance of CookieManager");
            return null;
        }

        return (CookieManager) defaultHandler;
    }

    /**
     * HttpURLConnection.setRequestMethod throws ProtocolException for methods outside its fixed
     * set, for example MKCOL. On that exception, this recurses into a wrapped "delegate"
     * connection if the class has one, then writes the "method" field directly on the first class
     * up the hierarchy that declares it.
     */
    private void setRequestMethodUsingWorkaroundForJREBug(HttpURLConnection httpURLConnection, String method) {
        try {
            httpURLConnection.setRequestMethod(method);
            return;
        } catch (ProtocolException expected) {
        }

        Class<?> clazz = httpURLConnection.getClass();
        try {
            // A missing delegate field is not an error; the code falls through to setting the
            // field on this object itself.
            Field delegateField = clazz.getDeclaredField("delegate");
            delegateField.setAccessible(true);

            HttpURLConnection delegate = (HttpURLConnection) delegateField.get(httpURLConnection);
            setRequestMethodUsingWorkaroundForJREBug(delegate, method);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        // The walk goes from the concrete class toward Object; java.net.HttpURLConnection declares
        // a protected method field, so the search normally stops there at the latest.
        while (clazz != null) {
            try {
                Field methodField;
                try {
                    methodField = clazz.getDeclaredField("method");
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                    continue;
                }
                methodField.setAccessible(true);
                methodField.set(httpURLConnection, method);

                break;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        httpURLConnection.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        httpURLConnection.connect();
    }

    @Override
    public void disableHostVerification() {
        // Only https connections get the verifier; for http this silently does nothing instead of
        // throwing.
        if (getURL().getProtocol().toLowerCase().equals(HTTPS)) {
            setHostnameVerifier(HostnameNoVerifier.getInstance());
        }
    }

    @Override
    public void disablePeerVerification() {
        // Passing true installs the custom socket factory in its self-signed mode and the no-op
        // hostname verifier, both only for https.
        setCustomCpcCertValidation(true);
    }

    @Override
    public void disconnect() {
        httpURLConnection.disconnect();
    }

    @Override
    public int getConnectTimeout() {
        return httpURLConnection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        return httpURLConnection.getContent();
    }

    @Override
    public String getContentEncoding() {
        return httpURLConnection.getContentEncoding();
    }


    @Override
    public int getContentLength() {
        return httpURLConnection.getContentLength();
    }


    @Override
    public String getContentType() {
        return httpURLConnection.getContentType();
    }

    /**
     * Returns an empty list when there is no CookieManager. Otherwise it returns the cookies
     * stored for this URL, or every stored cookie when none match or the URL cannot be converted
     * to a URI.
     */
    @Override
    public List<CpcCookie> getCookies() {
        List<CpcCookie> result = new ArrayList<>();

        CookieManager cookieManager = getCookieManager();
        if (cookieManager == null) {
            return result;
        }
        CookieStore cookieStore = cookieManager.getCookieStore();

        List<HttpCookie> cookies = new ArrayList<>();

        try {
            Log.d(TAG, "Try to get cookies for URL [" + getURL() + "]");
            // toURI can throw URISyntaxException for URLs with unescaped characters; the catch
            // keeps the empty list, which triggers the fallback below.
            cookies = cookieStore.get(getURL().toURI());
        } catch (Exception e) {
            Log.w(TAG, "Unable to get cookies for URL [" + getURL() + "], error", e);
        }

        if (cookies.isEmpty()) {
            Log.d(TAG, "No cookies found for URL [" + getURL() + "], will be used all available cookies");
            cookies = cookieStore.getCookies();
        }

        logHttpCookies(cookies);

        for (HttpCookie cookie : cookies) {
            result.add(new HttpCookieWrapper(cookie));
        }

        return result;
    }

    /**
     * Logs every attribute except the value, which is always printed as hidden.
     */
    private static void logHttpCookies(@NonNull List<HttpCookie> cookies) {
        Log.d(TAG, "The number of cookies = " + cookies.size());
        for (HttpCookie c : cookies) {
            Log.d(TAG, "Cookie:\n" +
                    "    name = " + c.getName() + "\n" +
                    "    value = <hidden>\n" +
                    "    domain = " + c.getDomain() + "\n" +
                    "    path = " + c.getPath() + "\n" +
                    "    portList = " + c.getPortlist() + "\n" +
                    "    comment = " + c.getComment() + "\n" +
                    "    commentUrl = " + c.getCommentURL() + "\n" +
                    "    discard = " + c.getDiscard() + "\n" +
                    "    secure = " + c.getSecure() + "\n" +
                    "    maxAge = " + c.getMaxAge() + "\n" +
                    "    version = " + c.getVersion() + "\n" +
                    "    hasExpired = " + c.hasExpired());
        }
    }

    @Override
    public long getDate() {
        return httpURLConnection.getDate();
    }

    @Override
    public boolean getDoInput() {
        return httpURLConnection.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return httpURLConnection.getDoOutput();
    }

    @Override
    public java.io.InputStream getErrorStream() {
        return httpURLConnection.getErrorStream();
    }

    @Override
    public long getExpiration() {
        return httpURLConnection.getExpiration();
    }


    @Override
    public String getHeaderField(int pos) {
        return httpURLConnection.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return httpURLConnection.getHeaderField(key);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return httpURLConnection.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return httpURLConnection.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int position) {
        return httpURLConnection.getHeaderFieldKey(position);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return httpURLConnection.getHeaderFields();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        // Throws for non-https URLs because only HttpsURLConnection has a verifier; the message
        // text reuses the socket-factory wording.
        if (!getURL().getProtocol().equalsIgnoreCase(HTTPS)) {
            throw new UnsupportedOperationException("You can only assign a custom SSL socket factory when querying an HTTPS URL");
        }
        HttpsURLConnection httpsClient = (HttpsURLConnection) httpURLConnection;
        return httpsClient.getHostnameVerifier();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return httpURLConnection.getInputStream();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return httpURLConnection.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        return httpURLConnection.getLastModified();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return httpURLConnection.getOutputStream();
    }

    @Override
    public Permission getPermission() throws IOException {
        return httpURLConnection.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return httpURLConnection.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return httpURLConnection.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        return httpURLConnection.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return httpURLConnection.getResponseMessage();
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        if (!getURL().getProtocol().equalsIgnoreCase(HTTPS)) {
            throw new UnsupportedOperationException("You can only assign a custom SSL socket factory when querying an HTTPS URL");
        }
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
        return httpsURLConnection.getSSLSocketFactory();
    }


    /**
     * Overrides the base class: this returns the connection's URL, which can differ from mUrl once
     * redirects have been followed.
     */
    @Override
    public URL getURL() {
        return httpURLConnection.getURL();
    }

    @Override
    public void setChunkedStreamingMode(int chunkSize) {
        httpURLConnection.setChunkedStreamingMode(chunkSize);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        httpURLConnection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDoInput(boolean newValue) {
        httpURLConnection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        httpURLConnection.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        httpURLConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    @TargetApi(19)
    public void setFixedLengthStreamingMode(long contentLength) {
        httpURLConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        if (!getURL().getProtocol().equalsIgnoreCase(HTTPS)) {
            throw new UnsupportedOperationException("You can only assign a custom SSL socket factory when querying an HTTPS URL");
        }
        HttpsURLConnection httpsClient = (HttpsURLConnection) httpURLConnection;
        httpsClient.setHostnameVerifier(verifier);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        httpURLConnection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        httpURLConnection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) {
        // Goes through the reflection fallback so that nonstandard methods are accepted.
        setRequestMethodUsingWorkaroundForJREBug(httpURLConnection, method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        httpURLConnection.setRequestProperty(field, newValue);
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        if (!getURL().getProtocol().equalsIgnoreCase(HTTPS)) {
            throw new UnsupportedOperationException("You can only assign a custom SSL socket factory when querying an HTTPS URL");
        }
        HttpsURLConnection httpsClient = (HttpsURLConnection) httpURLConnection;
        httpsClient.setSSLSocketFactory(socketFactory);
    }


    @Override
    public boolean usingProxy() {
        return httpURLConnection.usingProxy();
    }
}
