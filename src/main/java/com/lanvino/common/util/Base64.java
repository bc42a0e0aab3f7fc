package com.lanvino.common.util;

import android.support.annotation.NonNull;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks).
 */
public final class Base64 {

    private Base64() {
    }

    @NonNull
    public static String encodeBytes(@NonNull byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    @NonNull
    public static String encodeString(@NonNull String text) {
        return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    /** @throws IllegalArgumentException when the text is not Base64 */
    @NonNull
    public static byte[] decode(@NonNull String encoded) {
        return java.util.Base64.getDecoder().decode(encoded);
    }
}
