package com.lanvino.common.util.broadworks;

/**
 * A BroadWorks Xtended Services Interface request failed (connection, HTTP status or XML).
 */
public class BroadWorksException extends Exception {
    private static final long serialVersionUID = 1L;

    public BroadWorksException(String message) {
        super(message);
    }

    public BroadWorksException(String message, Throwable cause) {
        super(message, cause);
    }
}
