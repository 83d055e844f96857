// Stand-in for MoPub's com.mopub.nativeads.MoPubNativeAdPositioning (ad service not rebuilt here).
package com.mopub.nativeads;

public final class MoPubNativeAdPositioning {

    /** Ad positions fixed by the app; as no ad loads here, none is kept. */
    public static class MoPubClientPositioning {

        public MoPubClientPositioning addFixedPosition(int position) {
            return this;
        }
    }

    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }
}
