package com.lanvino.common.util.http;

/**
 * Kind of an HTTP operation. EHttpPost4Simplified is the POST of the simplified client log, which
 * carries its own credentials. EHttpMakeDir creates a collection (WebDAV MKCOL).
 */
public enum EHttpOperationType {
    EHttpUnknown(null),
    EHttpGet("GET"),
    EHttpHead("HEAD"),
    EHttpPost("POST"),
    EHttpPost4Simplified("POST"),
    EHttpPut("PUT"),
    EHttpMakeDir("MKCOL");

    private final String mMethod;

    EHttpOperationType(String method) {
        mMethod = method;
    }

    /** The HTTP method sent on the wire, null for EHttpUnknown. */
    public String getMethod() {
        return mMethod;
    }
}
