package com.rendator.sdk;

/** Lets tests make the SDK handle of a remote-sync connection that events name. */
public final class RemoteSyncTestAccess {
    private RemoteSyncTestAccess() {
    }

    public static SipRemoteSync remoteSync(int handle) {
        return new SipRemoteSync(null, handle);
    }
}
