package com.lanvino.common.util.genband;

/**
 * A request to a Genband server (SOPI, PAB, presence authorization) failed: the server could not be
 * reached, refused the credentials or answered with an error. {@link #getResponseCode()} is the
 * HTTP status when there was an answer, else 0.
 */
public class GenbandException extends Exception {
    private final int mResponseCode;

    public GenbandException(String message) {
        this(message, 0, null);
    }

    public GenbandException(String message, Throwable cause) {
        this(message, 0, cause);
    }

    public GenbandException(String message, int responseCode) {
        this(message, responseCode, null);
    }

    public GenbandException(String message, int responseCode, Throwable cause) {
        super(message, cause);
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    @Override
    public String toString() {
        return "GenbandException{" + getMessage() + (mResponseCode != 0 ? ", code=" + mResponseCode : "") + "}";
    }
}
