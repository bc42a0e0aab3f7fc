// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the unchecked error
// that wraps any failure of a prepared operation.
package com.pushtorefresh.storio3;

public class StorIOException extends RuntimeException {

    public StorIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public StorIOException(String message) {
        super(message);
    }
}
