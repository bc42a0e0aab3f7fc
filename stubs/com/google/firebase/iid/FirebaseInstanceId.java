// Stand-in for Firebase instance ID (com.google.firebase.iid), which no registry here serves: only the
// members this project calls. No push token can be had here: getToken answers null, as it does while
// no token has been made yet.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token of this app, or null when there is none. */
    public String getToken() {
        return null;
    }
}
