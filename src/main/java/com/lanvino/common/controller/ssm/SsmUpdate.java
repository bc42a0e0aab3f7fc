package com.lanvino.common.controller.ssm;

/**
 * An SSM (server side message) change told to SsmController observers. Id 0 means the current
 * message, or its read state, changed.
 */
public class SsmUpdate {

    private final int mSsmId;

    public SsmUpdate(int ssmId) {
        mSsmId = ssmId;
    }

    public int getSsmId() {
        return mSsmId;
    }

    @Override
    public String toString() {
        return "SsmUpdate{ssmId=" + mSsmId + '}';
    }
}
