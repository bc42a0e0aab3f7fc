package com.lanvino.common.util.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * A HostnameVerifier that accepts every host name. Only used where the user or provisioning
 * allowed unverified (self-signed) servers.
 */
public final class HostnameNoVerifier implements HostnameVerifier {

    private static final HostnameNoVerifier INSTANCE = new HostnameNoVerifier();

    private HostnameNoVerifier() {
    }

    public static HostnameNoVerifier getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
