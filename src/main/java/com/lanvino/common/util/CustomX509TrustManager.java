/*
 * Builds its decisions on one X509TrustManager, the first one from a TrustManagerFactory
 * initialised with the given key store, where a null store selects the platform's default
 * certificates. The local keys are normalised once in the constructor, and all state is fixed
 * after that. checkServerTrusted applies a fixed order: ignore-all, a match of the leaf key
 * against the pins, strict-pin rejection, the delegated check, then the self-signed fallback.
 * Matching encodes the leaf key in four forms on each call and normalises them the same way as the
 * local keys, so the two sides compare alike.
 */
package com.lanvino.common.util;

import android.net.http.SslCertificate;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server certificate validation of the client.
 * <ul>
 * <li>ignore-all mode accepts every certificate;</li>
 * <li>a server whose public key matches one of the local keys (certificate pinning) is trusted;</li>
 * <li>with strict pinning and local keys given, only such a server is trusted;</li>
 * <li>otherwise the platform (or given key store) trust decides, and a certificate it rejects may
 * still be accepted when self-signed certificates are allowed and the certificate is in its
 * validity period.</li>
 * </ul>
 * A local key is the public key (SubjectPublicKeyInfo) in Base64 or hex, or its SHA-256 digest in
 * Base64 (optionally prefixed "sha256/") or hex; spaces and colons are ignored.
 */
public class CustomX509TrustManager implements X509TrustManager {

    private static final String TAG = "CustomX509TrustManager";

    private final X509TrustManager mDefaultTrustManager;
    private final List<String> mLocalKeys;
    private final boolean mStrictPinning;
    private final boolean mAllowSelfSigned;
    private final boolean mIgnoreAll;

    public CustomX509TrustManager(@Nullable KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        // No pins, no strict pinning, no self-signed fallback and no ignore-all, so the delegated
        // check alone decides.
        this(keyStore, null, false, false, false);
    }

    public CustomX509TrustManager(@Nullable KeyStore keyStore, boolean ignoreAllCertificateErrors)
            throws NoSuchAlgorithmException, KeyStoreException {
        this(keyStore, null, false, false, ignoreAllCertificateErrors);
    }

    public CustomX509TrustManager(@Nullable KeyStore keyStore, @Nullable List<String> localPublicKeys,
                                  boolean strictPinning, boolean allowSelfSigned)
            throws NoSuchAlgorithmException, KeyStoreException {
        this(keyStore, localPublicKeys, strictPinning, allowSelfSigned, false);
    }

    private CustomX509TrustManager(@Nullable KeyStore keyStore, @Nullable List<String> localPublicKeys,
                                   boolean strictPinning, boolean allowSelfSigned, boolean ignoreAll)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        X509TrustManager found = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        // Every public constructor ends here, so none of them returns an instance without a
        // delegate.
        if (found == null) {
            throw new NoSuchAlgorithmException("No X509TrustManager available");
        }
        mDefaultTrustManager = found;
        List<String> keys = new ArrayList<>();
        if (localPublicKeys != null) {
            for (String key : localPublicKeys) {
                // Null or blank entries normalise to "" and are dropped, so a list of only blanks
                // leaves mLocalKeys empty, which turns both pinning and strict pinning off.
                String normalized = normalize(key);
                if (!normalized.isEmpty()) keys.add(normalized);
            }
        }
        mLocalKeys = Collections.unmodifiableList(keys);
        mStrictPinning = strictPinning;
        mAllowSelfSigned = allowSelfSigned;
        mIgnoreAll = ignoreAll;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (mIgnoreAll) return;
        // Client checks honour only ignore-all; pins and the self-signed fallback apply to servers
        // alone.
        mDefaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (mIgnoreAll) return;
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty server certificate chain");
        }
        // Only chain[0], the server's own certificate, is compared. A match returns at once, so a
        // pinned server is accepted without the delegated check or a validity check.
        if (publicKeyMatchesLocalKeys(chain[0].getPublicKey())) {
            return;
        }
        // Strict pinning with no usable keys falls through to the normal check.
        if (mStrictPinning && !mLocalKeys.isEmpty()) {
            throw new CertificateException("Server public key does not match any pinned key");
        }
        try {
            mDefaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Any rejection by the delegate, whatever its cause, is replaced by a check of the
            // leaf's dates. checkValidity throws for an expired or not yet valid certificate, and
            // that exception propagates.
            if (mAllowSelfSigned) {
                Log.w(TAG, "Accepting untrusted certificate (self-signed allowed): " + e.getMessage());
                chain[0].checkValidity();
                return;
            }
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // In ignore-all mode no issuers are reported as accepted.
        return mIgnoreAll ? new X509Certificate[0] : mDefaultTrustManager.getAcceptedIssuers();
    }

    /**
     * @return whether the WebView's certificate carries one of the local public keys
     */
    public boolean serverCertMatchedLocalKeys(@Nullable SslCertificate certificate) {
        if (certificate == null || mLocalKeys.isEmpty()) return false;
        // SslCertificate.getX509Certificate exists from API 29 on, so below that the result is
        // always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            X509Certificate x509 = certificate.getX509Certificate();
            return x509 != null && publicKeyMatchesLocalKeys(x509.getPublicKey());
        }
        return false;
    }

    public boolean publicKeyMatchesLocalKeys(@Nullable PublicKey publicKey) {
        if (publicKey == null || mLocalKeys.isEmpty()) return false;
        byte[] encoded = publicKey.getEncoded();
        if (encoded == null) return false;
        List<String> forms = new ArrayList<>();
        // The forms are the raw key in Base64 and hex, then the SHA-256 digest in both; a local
        // "sha256/AbC=" normalises to "AbC=" and can equal the Base64 digest.
        forms.add(normalize(Base64.encodeToString(encoded, Base64.NO_WRAP)));
        forms.add(normalize(toHex(encoded)));
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(encoded);
            forms.add(normalize(Base64.encodeToString(digest, Base64.NO_WRAP)));
            // Without SHA-256 only the two raw-key forms are compared.
            forms.add(normalize(toHex(digest)));
        } catch (NoSuchAlgorithmException ignored) {
        }
        for (String key : mLocalKeys) {
            if (forms.contains(key)) return true;
        }
        return false;
    }

    /**
     * Example: " sha256/AB:CD:EF " is trimmed, loses its prefix and colons, and becomes "abcdef".
     * The prefix test is case-insensitive, and 7 is the length of "sha256/".
     */
    static String normalize(@Nullable String key) {
        if (key == null) return "";
        String k = key.trim();
        if (k.toLowerCase(Locale.US).startsWith("sha256/")) k = k.substring(7);
        k = k.replace(":", "").replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", "");
        // hex keys compare case-insensitively, Base64 keys are case sensitive
        if (k.matches("[0-9a-fA-F]+")) k = k.toLowerCase(Locale.US);
        return k;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Masking turns the signed byte into 0..255, so each byte gives exactly two digits, e.g.
        // byte -16 gives 240, which prints as "f0".
        for (byte b : bytes) sb.append(String.format(Locale.US, "%02x", b & 0xff));
        return sb.toString();
    }
}
