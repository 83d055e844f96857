// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (push service not rebuilt here): receives nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
