// Stand-in for MoPub's com.mopub.nativeads.NativeErrorCode (ad service not rebuilt here).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL("Third-party network failed to provide an ad.");

    private final String message;

    NativeErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
