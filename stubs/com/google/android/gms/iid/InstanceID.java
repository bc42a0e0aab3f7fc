// Stand-in for Google Play services' instance ID (com.google.android.gms.iid), which no registry here
// serves: only the members this project calls. There is no push server here, so no token is ever
// issued: getToken answers null, as for a token not yet available, and callers go on without push.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public class InstanceID {

    private static final InstanceID INSTANCE = new InstanceID();

    private InstanceID() {
    }

    /** The instance ID of this application. */
    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The token that lets authorizedEntity (the push sender's project id) send to this app for the
     * scope; null here, where no token can be issued.
     */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        return null;
    }
}
