// Stand-in for MoPub's com.mopub.nativeads.MoPubNativeAdPositioning (ad service not rebuilt here).
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

public final class MoPubNativeAdPositioning {

    /** Ad positions fixed by the app. */
    public static class MoPubClientPositioning {
        private final List<Integer> fixedPositions = new ArrayList<>();

        public MoPubClientPositioning addFixedPosition(int position) {
            fixedPositions.add(position);
            return this;
        }
    }

    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }
}
