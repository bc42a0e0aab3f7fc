/*
 * Forwards Volley responses to a listener that can be replaced or cleared with setListener after
 * the request is queued; while the listener is null, responses are dropped.
 */
package com.lanvino.common.util.http;

import com.android.volley.Response;

public class ListenerWrapper<T> implements Response.Listener<T> {
    
    Response.Listener<T> mListener = null;
    
    public ListenerWrapper(Response.Listener<T> listener) {
        setListener(listener);
    }

    @Override
    public void onResponse(T response) {
        // Read into a local once, so the null check and the call use the same listener even if
        // setListener runs between them.
        Response.Listener<T> listener = mListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void setListener(Response.Listener<T> listener) {
        this.mListener = listener;
    }

}
