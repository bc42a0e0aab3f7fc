/*
 * Static HTTP helpers shared by the client's network code. handleHttpAuthentication is the main
 * flow: it configures the connection and sends the request without credentials. On a 401 it asks
 * getAuthorizationRequest for a header and resends once on a new connection.
 * getAuthorizationRequest picks Digest (parseChallenge, then buildDigestAuthorization, which
 * hashes with MD5 or SHA-256) over Basic. The only shared state is the SecureRandom that makes
 * client nonces.
 */
package com.lanvino.common.util.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plain HTTP helpers over {@link CpcHttpConnection}: form queries, request bodies, and HTTP
 * authentication (Basic and Digest, RFC 7616 with MD5 / SHA-256 and qop "auth").
 */
public final class HttpBasicUtility {

    private static final String TAG = "HttpBasicUtility";
    /**
     * Compared case-insensitively against the response's header names.
     */
    private static final String WWW_AUTHENTICATE = "WWW-Authenticate";
    /**
     * One generator for the class, used only for Digest client nonces.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private HttpBasicUtility() {
    }

    /** "name=value&..." with names and values URL-encoded as UTF-8, in the map's order. */
    public static String getQuery(@NonNull Map<String, String> params) throws UnsupportedEncodingException {
        // UTF-8 is a charset every Java platform supports, so the declared exception does not
        // arise here.
        return getQuery(params, "UTF-8");
    }

    /** "name=value&..." with names and values URL-encoded in the given charset; null values as "". */
    public static String getQuery(@NonNull Map<String, String> params, @NonNull String charset)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An entry with a null key is skipped before the separator is written, so no stray '&'
            // appears. For example, {"a":"1 2","b":null} gives "a=1+2&b=", since URLEncoder turns
            // a space into '+'.
            if (entry.getKey() == null) continue;
            if (!first) result.append('&');
            first = false;
            result.append(URLEncoder.encode(entry.getKey(), charset))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
        }
        return result.toString();
    }

    /** The whole stream read as UTF-8 text; the stream is closed. Null gives "". */
    @NonNull
    public static String readFromInputStream(@Nullable java.io.InputStream is) throws IOException {
        if (is == null) return "";
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when a read throws.
            is.close();
        }
    }

    /** Writes the text as UTF-8, then flushes and closes the stream. */
    public static void writeToOutputStream(@NonNull OutputStream os, @Nullable String data) throws IOException {
        // With null data nothing is written, but the stream is still flushed and closed, giving an
        // empty body.
        try {
            if (data != null) {
                os.write(data.getBytes(StandardCharsets.UTF_8));
            }
            os.flush();
        } finally {
            os.close();
        }
    }

    /**
     * Sends the request on the connection. When the server answers 401 with a challenge and a user
     * name is given, the request is sent again on a new connection to the same URL carrying the
     * Authorization header for that challenge. Returns the connection whose response the caller
     * reads (the first one when no authentication was needed).
     *
     * @param timeout   connect and read timeout in ms, 0 for the connection's default
     * @param userAgent User-Agent header, null for none
     * @param doInput   whether the caller reads a response body; the connection always takes input,
     *                  as the response code is read from it
     * @param content   request body, written when doOutput
     */
    public static CpcHttpConnection handleHttpAuthentication(@NonNull CpcHttpConnection connection,
                                                             @Nullable String userName,
                                                             @Nullable String password,
                                                             @NonNull String method,
                                                             int timeout,
                                                             @Nullable String userAgent,
                                                             boolean doInput,
                                                             boolean doOutput,
                                                             @Nullable String content) throws IOException {
        // The first attempt carries no credentials.
        configure(connection, method, timeout, userAgent, doOutput);
        send(connection, doOutput, content);

        // Blocks until the status line arrives.
        int responseCode = connection.getResponseCode();
        // Any status other than 401, or no user name, returns the first connection unread; the
        // caller reads and disconnects it.
        if (responseCode != HttpURLConnection.HTTP_UNAUTHORIZED || TextUtils.isEmpty(userName)) {
            return connection;
        }

        // The challenge is read from the first response before that connection is disconnected
        // below.
        String authorization = getAuthorizationRequest(connection, userName, password);
        // A 401 with no Digest or Basic challenge is handed back as is, so the caller sees the
        // 401.
        if (TextUtils.isEmpty(authorization)) {
            Log.w(TAG, "401 without a supported authentication challenge");
            return connection;
        }

        URL url = connection.getURL();
        // Only one retry is made; if the second answer is again 401, it is returned to the caller
        // without another attempt.
        connection.disconnect();
        CpcHttpConnection authConnection = Factories.getHttpClientFactory().newHttpConnection(url);
        // The configuration and body are sent again on the fresh connection, so content must be a
        // string that can be written twice.
        configure(authConnection, method, timeout, userAgent, doOutput);
        authConnection.setRequestProperty("Authorization", authorization);
        send(authConnection, doOutput, content);
        return authConnection;
    }

    private static void configure(CpcHttpConnection connection, String method, int timeout, String userAgent,
                                  boolean doOutput) {
        connection.setRequestMethod(method);
        // A timeout of 0 or below keeps the connection's own defaults.
        if (timeout > 0) {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
        }
        // Null means no User-Agent header; an empty string would still send the header.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        connection.setDoOutput(doOutput);
        // Redirects are followed by the connection itself.
        connection.setInstanceFollowRedirects(true);
    }

    private static void send(CpcHttpConnection connection, boolean doOutput, String content) throws IOException {
        // Content-Type must be set before the output stream is opened, because request headers
        // cannot change once the request is under way. Without a body, connect() opens the
        // connection explicitly.
        if (doOutput) {
            connection.setRequestProperty("Content-Type", guessContentType(content));
            writeToOutputStream(connection.getOutputStream(), content);
        } else {
            connection.connect();
        }
    }

    private static String guessContentType(String content) {
        // A body whose first non-blank character is '<' is labelled XML. Anything else, including
        // null, is labelled a form, so "  <a/>" gives XML and "a=1" gives a form.
        if (content != null && content.trim().startsWith("<")) return "application/xml; charset=UTF-8";
        return "application/x-www-form-urlencoded";
    }

    /**
     * The Authorization header value answering the connection's authentication challenge
     * (WWW-Authenticate of its response): Digest when offered, else Basic. Empty when the response
     * has no challenge this class supports.
     */
    @NonNull
    public static String getAuthorizationRequest(@NonNull CpcHttpConnection connection,
                                                 @Nullable String userName,
                                                 @Nullable String password) throws IOException {
        Map<String, List<String>> headers = connection.getHeaderFields();
        String digest = null;
        String basic = null;
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // HttpURLConnection-style header maps keep the status line under a null key, which
                // is skipped here.
                if (entry.getKey() == null || !WWW_AUTHENTICATE.equalsIgnoreCase(entry.getKey())) continue;
                for (String value : entry.getValue()) {
                    // The test uses a lower-case copy; the original, trimmed value is what gets
                    // kept.
                    String lower = value.trim().toLowerCase(Locale.US);
                    // The first Digest and the first Basic challenge are kept; later ones of the
                    // same scheme are ignored.
                    if (lower.startsWith("digest") && digest == null) digest = value.trim();
                    else if (lower.startsWith("basic") && basic == null) basic = value.trim();
                }
            }
        }
        String user = userName == null ? "" : userName;
        String pass = password == null ? "" : password;
        // Digest wins whenever it is offered, even when Basic comes first.
        if (digest != null) {
            URL url = connection.getURL();
            // getFile is the path plus the query, such as "/dav/x?y=1"; an empty path becomes "/".
            String uri = url.getFile();
            if (TextUtils.isEmpty(uri)) uri = "/";
            // The method is the first request's own, which is what the retry resends. The nonce
            // count is 1 because each challenge is answered once, with a fresh client nonce.
            return buildDigestAuthorization(digest, user, pass, connection.getRequestMethod(), uri,
                    newClientNonce(), 1);
        }
        if (basic != null) {
            return buildBasicAuthorization(user, pass);
        }
        return "";
    }

    /** "Basic " + Base64(user:password). */
    public static String buildBasicAuthorization(@NonNull String userName, @NonNull String password) {
        String token = userName + ":" + password;
        // NO_WRAP keeps the token on one line; a line break would break the header. For example,
        // "bob" and "pw" give "Basic Ym9iOnB3".
        return "Basic " + Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The Digest Authorization value for a challenge (the WWW-Authenticate value).
     */
    public static String buildDigestAuthorization(@NonNull String challenge, @NonNull String userName,
                                                  @NonNull String password, @NonNull String method,
                                                  @NonNull String uri, @NonNull String cnonce, int nonceCount) {
        // A missing realm or nonce becomes "", and a missing algorithm means MD5.
        Map<String, String> params = parseChallenge(challenge);
        String realm = valueOr(params.get("realm"), "");
        String nonce = valueOr(params.get("nonce"), "");
        String opaque = params.get("opaque");
        String algorithm = valueOr(params.get("algorithm"), "MD5");
        String qopOptions = params.get("qop");
        String qop = null;
        if (qopOptions != null) {
            // qop is used only when "auth" is among the offered options; an offer of "auth-int"
            // alone gives the older response without qop, nc and cnonce.
            for (String option : qopOptions.split(",")) {
                if ("auth".equalsIgnoreCase(option.trim())) {
                    qop = "auth";
                    break;
                }
            }
        }
        // "SHA-256" and "SHA-256-sess" select SHA-256; any other name is hashed with MD5.
        String hashName = algorithm.toUpperCase(Locale.US).startsWith("SHA-256") ? "SHA-256" : "MD5";
        boolean sess = algorithm.toLowerCase(Locale.US).endsWith("-sess");

        String ha1 = hash(hashName, userName + ":" + realm + ":" + password);
        // For the -sess variants, HA1 is hashed again with the server and client nonces.
        if (sess) ha1 = hash(hashName, ha1 + ":" + nonce + ":" + cnonce);
        String ha2 = hash(hashName, method + ":" + uri);
        // The count is written as eight lower-case hex digits, so 1 becomes "00000001".
        String nc = String.format(Locale.US, "%08x", nonceCount);
        String response = qop != null
                ? hash(hashName, ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2)
                : hash(hashName, ha1 + ":" + nonce + ":" + ha2);

        StringBuilder sb = new StringBuilder("Digest ");
        sb.append("username=\"").append(userName).append("\"");
        sb.append(", realm=\"").append(realm).append("\"");
        sb.append(", nonce=\"").append(nonce).append("\"");
        sb.append(", uri=\"").append(uri).append("\"");
        // The algorithm is echoed, unquoted and spelled as the server wrote it, only when the
        // challenge named one.
        if (params.containsKey("algorithm")) sb.append(", algorithm=").append(algorithm);
        if (qop != null) {
            sb.append(", qop=").append(qop).append(", nc=").append(nc).append(", cnonce=\"").append(cnonce).append("\"");
        }
        sb.append(", response=\"").append(response).append("\"");
        // opaque is returned to the server exactly as it came.
        if (opaque != null) sb.append(", opaque=\"").append(opaque).append("\"");
        return sb.toString();
    }

    /** The name=value pairs of a challenge ("Digest realm="x", nonce="y", ..."), names lower case. */
    static Map<String, String> parseChallenge(@NonNull String challenge) {
        // Names keep their first order; a name that appears twice keeps its last value.
        Map<String, String> result = new LinkedHashMap<>();
        String s = challenge.trim();
        int space = s.indexOf(' ');
        // The leading scheme word is dropped only when the first token has no '=', so "Digest
        // realm=..." loses "Digest".
        if (space > 0 && !s.substring(0, space).contains("=")) s = s.substring(space + 1);
        int i = 0;
        int n = s.length();
        while (i < n) {
            while (i < n && (s.charAt(i) == ',' || Character.isWhitespace(s.charAt(i)))) i++;
            int eq = s.indexOf('=', i);
            // Stops when no '=' is left, so trailing text without a value is ignored.
            if (eq < 0) break;
            String name = s.substring(i, eq).trim().toLowerCase(Locale.US);
            i = eq + 1;
            String value;
            // A quoted value runs to the next unescaped quote, so commas inside it stay in the
            // value. A backslash makes the next character literal. For example,
            // qop="auth,auth-int" gives "auth,auth-int".
            if (i < n && s.charAt(i) == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < n && s.charAt(i) != '"') {
                    if (s.charAt(i) == '\\' && i + 1 < n) i++;
                    sb.append(s.charAt(i++));
                }
                // Steps over the closing quote; for an unterminated value this moves past the end
                // and the loop ends.
                i++;
                value = sb.toString();
            } else {
                // An unquoted value runs to the next comma and is trimmed, as in algorithm=MD5,
                // which gives "MD5".
                int comma = s.indexOf(',', i);
                if (comma < 0) comma = n;
                value = s.substring(i, comma).trim();
                i = comma;
            }
            result.put(name, value);
        }
        return result;
    }

    private static String newClientNonce() {
        // 8 random bytes give a 16-character hex nonce.
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        return toHex(bytes);
    }

    private static String hash(String algorithm, String text) {
        try {
            // Called only with "MD5" or "SHA-256", which every Java platform must support, so the
            // catch is not expected to run.
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff" in two
        // lower-case digits.
        for (byte b : bytes) sb.append(String.format(Locale.US, "%02x", b & 0xff));
        return sb.toString();
    }

    private static String valueOr(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
