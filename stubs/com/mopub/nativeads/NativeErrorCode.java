// Stand-in for MoPub's com.mopub.nativeads.NativeErrorCode (ad service not rebuilt here).
package com.mopub.nativeads;

/** Why an ad load failed; here every load fails for want of an ad. */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
