/*
 * Volley string request with settable headers, body, content type and priority, built by
 * HttpRequestManager. Before delivering a response or an error, it reports the URL of the
 * connection passed to setConnection to its RedirectHandler, so the caller learns where a redirect
 * ended. A response whose Content-Type names a charset is decoded by Volley's own parsing; any
 * other response is decoded with the platform default charset.
 */
package com.lanvino.common.util.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest
        implements Request {

    private static final String LOG_TAG = "HttpRequestManager - StringRequest";

    /**
     * Null unless setBody is called; getBody then returns null and no body is written.
     */
    private byte[] mBody;

    // Default content type; can be overridden via setBodyContentType()
    String mBodyContentType = "text/plain; charset=UTF-8";

    /**
     * Created lazily by getHeaders; addHeader and HttpRequestManager write into the map it
     * returns.
     */
    private Map<String, String> headers;

    private RedirectHandler mRedirectHandler = null;

    /**
     * Set through setConnection; while it is null, no URL is reported to the redirect handler.
     */
    private CpcHttpConnection mConnection = null;

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, RedirectHandler redirectHandler) {
        super(method, url, listener, errorListener);
        mRedirectHandler = redirectHandler;
    }

    private com.android.volley.Request.Priority mRequestPriority = com.android.volley.Request.Priority.NORMAL;

    /**
     * A failure from getHeaders is logged and the header is dropped instead of the exception
     * propagating.
     */
    public void addHeader(String key, String value) {
        try {
            getHeaders().put(key, value);
        } catch (Exception e) {
            Log.w(LOG_TAG, "", e);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The final URL is reported first, so the handler and the manager's cache are updated
        // before the error listener runs.
        if (mRedirectHandler != null && mConnection != null) {
            mRedirectHandler.urlUpdated(mConnection.getURL().toString());
        }
        Log.i(LOG_TAG, "Received error: networkReponse is null: " + (error.networkResponse == null));
        if (error.networkResponse == null) {
            Log.i(LOG_TAG, error.getMessage(), error);
        }
        super.deliverError(error);
        // Marks the request delivered only after the listener has been called; deliverResponse
        // does the same.
        super.markDelivered();
    }

    @Override
    protected void deliverResponse(String response) {
        if (mRedirectHandler != null && mConnection != null) {
            mRedirectHandler.urlUpdated(mConnection.getURL().toString());
        }
        Log.v(LOG_TAG, "Received response. Response is empty: " + (TextUtils.isEmpty(response)));
        super.deliverResponse(response);
        super.markDelivered();
    }

    @Override
    public byte[] getBody() {
        return mBody;
    }

    @Override
    public String getBodyContentType() {
        return mBodyContentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A missing or empty map is replaced by a new HashMap. Once a header is added, every call
        // returns that same map, so entries put into the result persist.
        if ((null == headers) || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }

    @Override
    public Priority getPriority() {
        return mRequestPriority;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        String parsed;

        // The lookup uses the exact key Content-Type. Segments after the first semicolon are
        // checked for a charset=value pair: text/html; charset=ISO-8859-1 yields [charset,
        // ISO-8859-1] and goes to super. The name match is case-sensitive, and a bare charset=
        // splits to one part and is not counted.
        String contentType = response.headers.get("Content-Type");

        if (contentType != null) {
            String[] parts = contentType.split(";");

            boolean charsetSpecified = false;

            for (int i = 1; i < parts.length; i++) {
                String[] params = parts[i].trim().split("=");

                if ((params.length == 2) && params[0].equals("charset")) {
                    charsetSpecified = true;
                    break;
                }
            }

            if (charsetSpecified) {

                // Parse response according to the charset specified in the
                // HTTP header; super.parseNetworkResponse() is given the
                // unmodified 'response'

                return super.parseNetworkResponse(response);
            }
        }

        // Response does not include charset. Use the platform default
        parsed = new String(response.data);

        // Cache headers are still parsed so Volley's cache can store this result.
        return Response.success(parsed, HttpHeaderParser
            .parseCacheHeaders(response));
    }

    public void setBody(byte[] body) {
        mBody = body;
    }

    public void setBodyContentType(String contentType) {
        mBodyContentType = contentType;
    }

    @Override
    public void setConnection(CpcHttpConnection connection) {
        mConnection = connection;
    }

    /**
     * Read back by getPriority, which Volley uses to order queued requests.
     */
    public void setPriority(Priority priority) {
        mRequestPriority = priority;
    }
}
