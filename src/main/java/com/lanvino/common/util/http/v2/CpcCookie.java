package com.lanvino.common.util.http.v2;

/**
 * A cookie received over a {@link CpcHttpConnection}.
 */
public interface CpcCookie {
    String getName();

    String getValue();

    boolean hasExpired();
}
