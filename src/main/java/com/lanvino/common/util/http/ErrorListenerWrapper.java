package com.lanvino.common.util.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener whose target can be replaced or cleared (null) while the request runs, like
 * {@link ListenerWrapper} for successes.
 */
public class ErrorListenerWrapper implements Response.ErrorListener {

    Response.ErrorListener mListener = null;

    public ErrorListenerWrapper(Response.ErrorListener listener) {
        setListener(listener);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Response.ErrorListener listener = mListener;
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    public void setListener(Response.ErrorListener listener) {
        this.mListener = listener;
    }
}
