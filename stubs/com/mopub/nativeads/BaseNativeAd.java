// Stand-in for MoPub's com.mopub.nativeads.BaseNativeAd (ad service not rebuilt here).
package com.mopub.nativeads;

/** A loaded native ad. */
public abstract class BaseNativeAd {
}
