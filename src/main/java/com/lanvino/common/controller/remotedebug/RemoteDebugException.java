/*
 * Checked exception for remote debug failures; the message code here wraps JSON parse errors in it
 * and throws it for missing or unknown message types and sources.
 */
package com.lanvino.common.controller.remotedebug;

/**
 * RemoteDebug exception class.
 */
public class RemoteDebugException extends Exception {

    private static final long serialVersionUID = 1L;

    public RemoteDebugException() {

        super();
    }

    public RemoteDebugException(final String message) {

        super(message);
    }

    public RemoteDebugException(final String message, final Throwable cause) {

        super(message, cause);
    }

    public RemoteDebugException(final Throwable cause) {

        super(cause);
    }

}
