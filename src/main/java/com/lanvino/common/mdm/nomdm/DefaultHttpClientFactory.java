/*
 * Supplies the plain HTTP connection implementation behind HttpClientFactory: each call builds a
 * new DefaultHttpConnection for the URL, optionally through the given proxy, and cookie clearing
 * goes to DefaultHttpConnection's static method.
 */
package com.lanvino.common.mdm.nomdm;

import com.lanvino.common.mdm.HttpClientFactory;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.http.v2.DefaultHttpConnection;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;

public class DefaultHttpClientFactory implements HttpClientFactory {
    @Override
    public void clearCookies() {
        // A static call, so it is not tied to any connection this factory has handed out.
        DefaultHttpConnection.clearCookies();
    }

    @Override
    public CpcHttpConnection newHttpConnection(URL url) throws IOException {
        return new DefaultHttpConnection(url);
    }

    @Override
    public CpcHttpConnection newHttpConnection(URL url, Proxy proxy) throws IOException {
        return new DefaultHttpConnection(url, proxy);
    }
}
