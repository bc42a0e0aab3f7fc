/*
 * Holds an integer status for an HTTP request together with a text description that the
 * constructor fills in from that status. The static helpers check a raw status against the success
 * and error constants without needing an instance.
 */
package com.lanvino.common.util;

public class BriaHttpError
{
    public static final int kNetworkProtocolError = 1001;
    public static final int kIOError = 1002;

    public static final int kIllegalArguments = 2001;

    public static final int kHttpGetSuccess = 0;
    public static final int kHttpPostSuccess = 200;

    protected int _mStatus;
    protected String _mDescription;

    public BriaHttpError(int status)
    {
        _mStatus = status;
        setHttpStatusDesc();
    }

    public static boolean isHttpGetSuccess(int status)
    {
        return (status == kHttpGetSuccess);
    }

    public static boolean isHttpIOError(int status)
    {
        return (status == kIOError);
    }

    public static boolean isHttpPostSuccess(int status)
    {
        return (status == kHttpPostSuccess);
    }

    public static boolean isHttpSuccess(int status)
    {
        return (status == kHttpPostSuccess) || (status == kHttpGetSuccess);
    }

    public String getDescription()
    {
        return _mDescription;
    }

    public int getStatus()
    {
        return _mStatus;
    }

    public void setDescription(String description)
    {
        _mDescription = description;
    }

    /**
     * Only 200 maps to "OK"; every other status, the GET success value 0 included, gets "Unknown
     * error". This runs from the constructor, so a later setDescription call replaces it.
     */
    void setHttpStatusDesc()
    {
        switch (getStatus())
        {
            case kHttpPostSuccess:
                setDescription("OK");
                break;
            default:
                setDescription("Unknown error");
        }
        return;
    }
}
