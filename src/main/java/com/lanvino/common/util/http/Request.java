package com.lanvino.common.util.http;

import com.lanvino.common.util.http.v2.CpcHttpConnection;

/**
 * A request that is told which connection carried it, so that it can report the URL finally
 * reached (after redirects) to its redirect handler.
 */
public interface Request {
    void setConnection(CpcHttpConnection connection);
}
