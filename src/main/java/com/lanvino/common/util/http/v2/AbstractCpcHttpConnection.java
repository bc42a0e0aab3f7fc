/*
 * Base for CpcHttpConnection implementations: it holds the URL and an optional proxy and turns
 * certificate-validation settings into a custom TLS socket factory built on
 * CustomX509TrustManager. That factory, plus an optional permissive hostname verifier, is applied
 * only to https URLs through setters that subclasses implement.
 */
package com.lanvino.common.util.http.v2;

import com.lanvino.common.util.CustomTlsSocketFactory;
import com.lanvino.common.util.CustomX509TrustManager;
import com.lanvino.common.util.https.HostnameNoVerifier;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public abstract class AbstractCpcHttpConnection implements CpcHttpConnection {

    protected URL mUrl;
    protected Proxy mProxy;

    protected static final String HTTPS = "https";

    protected static final boolean sForceUseCustomTlsSocketFactory = true;

    public AbstractCpcHttpConnection(URL url) throws IOException {
        mUrl = url;
    }

    public AbstractCpcHttpConnection(URL url, Proxy proxy) throws IOException {
        mUrl = url;
        mProxy = proxy;
    }


    /**
     * Returns null if building the trust manager or factory throws one of the three listed
     * exceptions; setCustomCpcCertValidation passes that null straight to setSSLSocketFactory.
     */
    public static SSLSocketFactory newCustomSslSocketFactoryInstance(
            boolean allowSelfSignedCerts,
            final List<String> allowedHosts,
            final boolean checkCpcCertificateOnLocalURL) {
        try {
            CustomX509TrustManager tm = new CustomX509TrustManager(null, allowedHosts, checkCpcCertificateOnLocalURL, allowSelfSignedCerts);
            return new CustomTlsSocketFactory(tm);
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public URL getURL() {
        return mUrl;
    }

    @Override
    public void setCustomCpcCertValidation(final boolean allowSelfSignedCerts) {
        // Shorthand with no allowed-host list and the local-URL certificate check off.
        setCustomCpcCertValidation(allowSelfSignedCerts, null, false);
    }

    @Override
    public void setCustomCpcCertValidation(
            final boolean allowSelfSignedCerts,
            final List<String> allowedHosts,
            final boolean checkCpcCertificateOnLocalURL) {

        // The protocol check keeps http connections untouched, which matters because subclass TLS
        // setters, such as those in DefaultHttpConnection, throw for non-https URLs.
        if (getURL().getProtocol().toLowerCase().equals(HTTPS)) {
            SSLSocketFactory sf = newCustomSslSocketFactoryInstance(allowSelfSignedCerts, allowedHosts, checkCpcCertificateOnLocalURL);
            setSSLSocketFactory(sf);

            // Allowing self-signed certificates also replaces hostname verification, so both
            // checks are relaxed together.
            if (allowSelfSignedCerts) {
                setHostnameVerifier(HostnameNoVerifier.getInstance());
            }
        }
    }
}
