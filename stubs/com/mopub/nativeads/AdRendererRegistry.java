// Stand-in for MoPub's com.mopub.nativeads.AdRendererRegistry (ad service not rebuilt here).
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class AdRendererRegistry {
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    /** The first registered renderer that supports the ad, or null. */
    public MoPubAdRenderer getRendererForAd(BaseNativeAd nativeAd) {
        for (MoPubAdRenderer renderer : renderers) {
            if (renderer.supports(nativeAd)) {
                return renderer;
            }
        }
        return null;
    }
}
