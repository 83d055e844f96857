// Stand-in for Firebase's com.google.firebase.crash.FirebaseCrash (crash reporting service not rebuilt here): reports nothing.
package com.google.firebase.crash;

public class FirebaseCrash {
    public static void report(Throwable throwable) {
    }
}
