package com.lanvino.common.util.http;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Everything {@link HttpRequestManager} needs to build one request.
 */
public class HttpRequestParams {

    /** What the response is delivered as. */
    public enum ERequestType {
        String
    }

    private String mUrl;
    private EHttpOperationType mMethod = EHttpOperationType.EHttpGet;
    private ERequestPriority mRequestPriority;
    private ERequestType mRequestType = ERequestType.String;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private byte[] mBody;
    private String mContentType;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public EHttpOperationType getMethod() {
        return mMethod;
    }

    public void setMethod(EHttpOperationType method) {
        mMethod = method;
    }

    public ERequestPriority getRequestPriority() {
        return mRequestPriority;
    }

    public void setRequestPriority(ERequestPriority requestPriority) {
        mRequestPriority = requestPriority;
    }

    public ERequestType getRequestType() {
        return mRequestType;
    }

    public void setRequestType(ERequestType requestType) {
        mRequestType = requestType;
    }

    /** The headers to send; the map is live, puts are kept. */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** Body bytes, null when the request has no body. */
    public byte[] getBody() {
        return mBody;
    }

    public void setBody(byte[] body) {
        mBody = body;
    }

    public void setBody(String body) {
        mBody = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    /** Content type of the body, null for the request's default. */
    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }
}
