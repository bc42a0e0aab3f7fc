/*
 * Builds Volley string requests from HttpRequestParams, queues them on one shared RequestQueue,
 * and remembers each request with its wrapped listeners, keyed by URL. newRequest maps the
 * operation type to a Volley method and wraps the listeners. It then passes String-type params to
 * newStringRequst, which copies headers, body, content type and priority onto a StringRequest and
 * caches it under the requested URL. When that request delivers, StringRequestRedirectWrapper also
 * caches it under the URL the connection ended on and passes that URL to the caller's handler.
 * cachedStringRequest looks entries up, first clearing every cache if the default locale has
 * changed.
 */
package com.lanvino.common.util.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.LocalString;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpRequestManager {

    private static final String LOG_TAG = "HTTPRequestManager";

    private static HttpRequestManager mInstance = null;

    /**
     * Redirect handler given to each StringRequest. On delivery it also files the request's cache
     * entry under the final URL, so a lookup by either the requested or the redirected URL finds
     * it. As an inner class it writes to the enclosing manager's cache.
     */
    class StringRequestRedirectWrapper implements RedirectHandler {

        private RedirectHandler mRedirectHandler = null;
        private CachedRequest<String> mCachedRequest = null;

        public StringRequestRedirectWrapper(RedirectHandler handler) {
            mRedirectHandler = handler;
        }

        /**
         * Set after construction because the cache entry needs the request, and the request needs
         * this wrapper first.
         */
        public void setCachedRequest(CachedRequest<String> cachedRequest) {
            mCachedRequest = cachedRequest;
        }

        @Override
        public void urlUpdated(String url) {
            // Null until newStringRequst sets it; until then only the caller's handler is
            // notified.
            if (mCachedRequest != null) {
                mStringRequestCache.put(url, mCachedRequest);
            }

            if (mRedirectHandler != null) {
                mRedirectHandler.urlUpdated(url);
            }
        }
    }

    /**
     * Holds a queued request together with the listener wrappers it was built with, so a later
     * caller can reach the same request and its listeners by URL.
     */
    public class CachedRequest<T> {

        public com.android.volley.Request<T> mRequest;
        public ListenerWrapper<T> mSuccessListener;
        public ErrorListenerWrapper mErrorListener;

        public CachedRequest(com.android.volley.Request<T> request,
                ListenerWrapper<T> successListener, ErrorListenerWrapper errorListener) {
            mRequest = request;
            mSuccessListener = successListener;
            mErrorListener = errorListener;
        }
    }

    RequestQueue mRequestQueue;

    /**
     * Keyed by the requested URL and, after delivery, also by the final URL; entries hold requests
     * and listeners, not response bodies.
     */
    HashMap<String, CachedRequest<String>> mStringRequestCache
            = new HashMap<String, CachedRequest<String>>();

    /** Last Locale known to Manager.
     * If Locale changes, cache is cleared.
     */
    private String mLastLocale = null;

    private String mUserAgent;

    /**
     * Lazily creates the single instance. ctx is used only on the first call; later calls return
     * the existing manager whatever context they pass.
     */
    @NonNull
    public static HttpRequestManager getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new HttpRequestManager(ctx);
        }
        return mInstance;
    }

    /**
     * The user agent is read from settings once, so a later settings change does not reach
     * requests made by this instance.
     */
    public HttpRequestManager(@NonNull Context ctx) {
        mUserAgent =
                LocalString.getBrandedString(ctx, BriaGraph.INSTANCE.getSettings().getStr(ESetting.HttpUserAgent));
        mRequestQueue =  Volley.newRequestQueue(ctx, new HurlStack());
        // Stored so cachedStringRequest can detect a locale change since construction.
        mLastLocale = Locale.getDefault().getDisplayName();
    }

    /**
     * Maps Background to LOW, UIBackground to NORMAL, UIPrefetch to HIGH and UIForeground to
     * IMMEDIATE; any other value keeps NORMAL. The argument must be non-null, since switching on
     * null throws.
     */
    private Priority getRequestPriority(ERequestPriority requestPriority) {

        Priority priority = Priority.NORMAL;

        switch (requestPriority) {
            case Background:
                priority = Priority.LOW;
                break;

            case UIBackground:
                priority = Priority.NORMAL;
                break;
            case UIForeground:
                priority = Priority.IMMEDIATE;
                break;
            case UIPrefetch:
                priority = Priority.HIGH;
                break;

        }

        return priority;
    }

    /**
     * Sets only the URL, the GET method and the priority; headers, body and content type keep
     * HttpRequestParams' defaults.
     */
    public static HttpRequestParams newGetParams(String url,
            ERequestPriority requestPriority) {

        HttpRequestParams params = new HttpRequestParams();
        params.setUrl(url);
        params.setMethod(EHttpOperationType.EHttpGet);
        params.setRequestPriority(requestPriority);

        return params;
    }

    @SuppressWarnings("unchecked")
    private com.android.volley.Request<String> newStringRequst(int method,
            HttpRequestParams requestParams,
            ListenerWrapper<String> successListener,
            ErrorListenerWrapper errorListener,
            RedirectHandler redirectHandler) {

        // With a null URL nothing is built, cached or queued. The later casts to StringRequest
        // reach setters that the Volley base type lacks.
        if (requestParams.getUrl() == null) {
            return null;
        }

        StringRequestRedirectWrapper redirectWrapper = new StringRequestRedirectWrapper(redirectHandler);
        com.android.volley.Request<String> request =
                new StringRequest(method, requestParams.getUrl(), successListener, errorListener, redirectWrapper);

        for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
            ((StringRequest) request).addHeader(entry.getKey(), entry.getValue());
        }

        if (requestParams.getBody() != null) {
            ((StringRequest) request).setBody(requestParams.getBody());
        }

        if (requestParams.getContentType() != null) {
            ((StringRequest) request).setBodyContentType(requestParams.getContentType());
        }

        if (requestParams.getRequestPriority() != null) {
            ((StringRequest) request)
                .setPriority(getRequestPriority(requestParams.getRequestPriority()));
        }

        // The entry is cached under the requested URL before the request is queued, and the same
        // entry goes to the wrapper so it can be filed again under the final URL. A second request
        // for the same URL replaces the earlier entry.
        CachedRequest<String> cachedRequst = new CachedRequest<String>(request,
                successListener, errorListener);
        mStringRequestCache.put(requestParams.getUrl(), cachedRequst);
        redirectWrapper.setCachedRequest(cachedRequst);
        
        return request;
    }

    public CachedRequest<String> cachedStringRequest(String url) {
        // If the default locale's display name differs from the one last seen, both caches are
        // emptied before the lookup, so entries made under the old locale are not returned.
        // Returns null when url has no entry.
        if (!mLastLocale.equals(Locale.getDefault().getDisplayName())) {
            clearCache();
            mLastLocale = Locale.getDefault().getDisplayName();
        }
        return mStringRequestCache.get(url);
    }

    public void clearCache() {
        // Clears both the request cache and the queue cache
        mStringRequestCache.clear();
        // Also drops Volley's stored responses, so later requests are not answered from data
        // fetched before the clear.
        mRequestQueue.getCache().clear();
        
    }
    
    @SuppressWarnings("unchecked")
    public <T> void newRequest(HttpRequestParams requestParams,
            int redirectCount,
            Response.Listener<T> successListener,
            Response.ErrorListener errorListener,
            RedirectHandler redirectHandler) {

        int method;

        // EHttpPost4Simplified is sent as a plain POST; any other operation type throws
        // UnsupportedOperationException before anything is queued.
        switch (requestParams.getMethod()) {
        case EHttpGet:
            method = com.android.volley.Request.Method.GET;
            break;

        case EHttpPost:
        case EHttpPost4Simplified:
            method = com.android.volley.Request.Method.POST;
            break;

        default:
            throw new UnsupportedOperationException();
        }

        // The success wrapper is what Volley and the cache entry hold, so its target listener can
        // be swapped with setListener after queuing.
        ListenerWrapper<T> successListenerWrapper
            = new ListenerWrapper<T>(successListener);

        ErrorListenerWrapper errorListenerWrapper
            = new ErrorListenerWrapper(errorListener);

        com.android.volley.Request<String> request = null;

        // Only the String request type produces a request. For any other type, or a null URL,
        // nothing is queued and neither listener is ever called. The unchecked cast relies on T
        // being String for String requests.
        switch (requestParams.getRequestType()) {
        case String:
            request = newStringRequst(method, requestParams, (ListenerWrapper<String>) successListenerWrapper,
                    errorListenerWrapper, redirectHandler);
            break;

        default:
            break;

        }

        if (request != null) {
            try {
                // Set after the params' headers were copied, so these two replace any header of
                // the same name from params. Accept-Language carries only the language code, such
                // as en, not the region.
                request.getHeaders().put("Accept-Language", Locale.getDefault().getLanguage());
                request.getHeaders().put("User-Agent", mUserAgent);
                // 59-second initial timeout and one retry. With backoff multiplier 1.0, Volley
                // adds the full timeout again for the retry, giving 118 seconds.
                request.setRetryPolicy(new DefaultRetryPolicy(59 * 1000, 1, 1.0f));
            } catch (AuthFailureError e) {
            }

            mRequestQueue.add(request);
        }
    }

    /**
     * Convenience overload that starts from a redirect count of 0.
     */
    public void newRequest(HttpRequestParams requestParams,
            Response.Listener<String> successListener,
            Response.ErrorListener errorListener,
            RedirectHandler redirectHandler) {

        newRequest(requestParams,
                0, successListener, errorListener, redirectHandler);
    }
}
