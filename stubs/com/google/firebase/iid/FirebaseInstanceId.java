// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (service not rebuilt here): no token is ever issued.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null, as before the service has issued a token. */
    public String getToken() {
        return null;
    }
}
