/*
 * Builds a SOAP envelope for one watcher-list operation and POSTs it to the account's SOPI URL.
 * The three public methods differ only in the operation name they pass to send. send checks its
 * arguments, builds the body with buildRequest, and opens a connection from the HTTP client
 * factory. It then sends preemptive Basic credentials and turns any non-2xx status or I/O error
 * into a GenbandException. Nothing is stored between calls, so calls need no particular order.
 */
package com.lanvino.common.util.genband.pwa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.net.URL;

/**
 * Answers Genband presence (watcher) authorization requests through the SOPI web service: the
 * watcher is added to the authorized, politely blocked (sees us offline) or banned users of the
 * account. Each call is one SOAP request, authenticated with the account's credentials; it blocks,
 * so it must not run on the main thread.
 */
public final class PresenceAuthorizationSopiClient {
    private static final String TAG = "PresenceAuthorizationSopiClient";
    /**
     * Applied to both the connect and the read timeout, so each phase may wait up to 30 seconds.
     */
    private static final int TIMEOUT_MS = 30 * 1000;
    /**
     * Bound to the soapenv prefix in buildRequest; PWA_NS is bound to pwa, which qualifies the
     * operation element and its two children.
     */
    private static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String PWA_NS = "http://presenceauthorization.sopi.genband.com";

    /**
     * Only static methods; the class is never instantiated.
     */
    private PresenceAuthorizationSopiClient() {
    }

    /** Lets the watcher see the account's presence. */
    public static void addAuthorizedUserRequest(Context context, String login, String password, String sopiUrl,
                                                String watcherUri, String userAgent, boolean ignoreCertVerify)
            throws GenbandException {
        // The operation name is used both as the body's element name and as the quoted SOAPAction
        // header.
        send("addAuthorizedUser", login, password, sopiUrl, watcherUri, userAgent, ignoreCertVerify);
    }

    /** The watcher is accepted but always sees the account offline. */
    public static void addPoliteBlockedUserRequest(Context context, String login, String password, String sopiUrl,
                                                   String watcherUri, String userAgent, boolean ignoreCertVerify)
            throws GenbandException {
        send("addPoliteBlockedUser", login, password, sopiUrl, watcherUri, userAgent, ignoreCertVerify);
    }

    /** The watcher is refused. */
    public static void addBannedUserRequest(Context context, String login, String password, String sopiUrl,
                                            String watcherUri, String userAgent, boolean ignoreCertVerify)
            throws GenbandException {
        send("addBannedUser", login, password, sopiUrl, watcherUri, userAgent, ignoreCertVerify);
    }

    /** The SOAP envelope of one operation on the account's watcher list. */
    @NonNull
    static String buildRequest(@NonNull String operation, @NonNull String login, @NonNull String watcherUri) {
        // Only login and watcher are escaped; operation is inserted as is, so it must already be a
        // valid XML element name. For example, login "a&b" with watcher "sip:bob@host" gives
        // userName "a&amp;b" and watcher "bob@host".
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV_NS + "\" xmlns:pwa=\"" + PWA_NS + "\">"
                + "<soapenv:Header/>"
                + "<soapenv:Body>"
                + "<pwa:" + operation + ">"
                + "<pwa:userName>" + escape(login) + "</pwa:userName>"
                + "<pwa:watcher>" + escape(stripScheme(watcherUri)) + "</pwa:watcher>"
                + "</pwa:" + operation + ">"
                + "</soapenv:Body>"
                + "</soapenv:Envelope>";
    }

    private static void send(@NonNull String operation, @Nullable String login, @Nullable String password,
                             @Nullable String sopiUrl, @Nullable String watcherUri, @Nullable String userAgent,
                             boolean ignoreCertVerify) throws GenbandException {
        // The server check comes first, so when both server and user are missing, the message
        // names the server.
        if (TextUtils.isEmpty(sopiUrl)) {
            throw new GenbandException("SOPI server is not set");
        }
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(watcherUri)) {
            throw new GenbandException("Missing user or watcher for " + operation);
        }

        // Reached only with non-empty login and watcher, so buildRequest never gets null; a null
        // password is sent below as "".
        String body = buildRequest(operation, login, watcherUri);
        CpcHttpConnection connection = null;
        try {
            // A malformed sopiUrl throws MalformedURLException, an IOException, which the catch
            // below wraps.
            connection = Factories.getHttpClientFactory().newHttpConnection(new URL(sopiUrl));
            // When the flag is set, both the certificate check and the host name check are turned
            // off on this connection only.
            if (ignoreCertVerify) {
                connection.disablePeerVerification();
                connection.disableHostVerification();
            }
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + operation + "\"");
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Credentials go with the first request instead of waiting for a 401 challenge.
            connection.setRequestProperty("Authorization",
                    HttpBasicUtility.buildBasicAuthorization(login, password == null ? "" : password));
            // writeToOutputStream closes the stream, which ends the request body before the status
            // is read.
            HttpBasicUtility.writeToOutputStream(connection.getOutputStream(), body);

            int code = connection.getResponseCode();
            Log.d(TAG, operation + " answered " + code);
            // Any status outside 200 to 299 fails. An error body becomes the message; otherwise
            // the numeric code does. For example, 500 with an empty body gives "addBannedUser
            // failed: 500", code 500.
            if (code < 200 || code >= 300) {
                String error = HttpBasicUtility.readFromInputStream(connection.getErrorStream());
                throw new GenbandException(operation + " failed: " + (TextUtils.isEmpty(error) ? code : error), code);
            }
        } catch (IOException e) {
            // Only I/O failures land here, with response code 0; the GenbandException thrown above
            // is not an IOException and passes through unchanged.
            throw new GenbandException(operation + " failed: " + e.getMessage(), e);
        } finally {
            // connection stays null when the factory or the URL threw, so nothing is disconnected
            // then.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** "sip:alice@example.com" becomes "alice@example.com"; SOPI names users without a scheme. */
    @NonNull
    static String stripScheme(@NonNull String uri) {
        // Locale.ROOT keeps lower-casing independent of the device language. The test is
        // case-insensitive, so "SIP:Bob@x" gives "Bob@x" and keeps the case of the rest.
        String lower = uri.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("sip:") || lower.startsWith("sips:") || lower.startsWith("tel:")) {
            // The string starts with one of the schemes, so the first colon is the scheme's own.
            return uri.substring(uri.indexOf(':') + 1);
        }
        // Values without one of the three schemes, such as "bob@host", are returned unchanged.
        return uri;
    }

    /**
     * Replaces the five XML predefined entities and copies every other character; "<a>" becomes
     * "&lt;a&gt;". Non-ASCII text stays as is and is encoded as UTF-8 when the body is written.
     */
    @NonNull
    static String escape(@NonNull String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
