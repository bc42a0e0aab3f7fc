package com.lanvino.common.util.http;

/**
 * Told the URL a request ended up at after following redirects.
 */
public interface RedirectHandler {
    void urlUpdated(String url);
}
