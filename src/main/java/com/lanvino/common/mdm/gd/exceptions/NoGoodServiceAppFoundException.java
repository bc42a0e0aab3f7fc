package com.lanvino.common.mdm.gd.exceptions;

/**
 * No installed application provides the requested service (e.g. opening a web link).
 */
public class NoGoodServiceAppFoundException extends Exception {
    public NoGoodServiceAppFoundException(String message) {
        super(message);
    }
}
