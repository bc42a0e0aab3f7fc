package com.lanvino.common.mdm;

import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;

/**
 * Makes the client's HTTP connections and owns their cookie store.
 */
public interface HttpClientFactory {
    /** Forgets every cookie received so far. */
    void clearCookies();

    CpcHttpConnection newHttpConnection(URL url) throws IOException;

    CpcHttpConnection newHttpConnection(URL url, Proxy proxy) throws IOException;
}
