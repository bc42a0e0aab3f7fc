package com.lanvino.common.util.http.sendlog;

import com.lanvino.common.util.BriaHttpError;

/**
 * Told, on the main thread, how an {@link HttpOperation} ended.
 */
public interface IHttpOperationObserver {
    void onHttpOperationSucceeded(HttpOperation operation);

    void onHttpOperationFailed(HttpOperation operation, BriaHttpError error);
}
