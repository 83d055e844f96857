// Stand-in for the NTrace ad SDK's com.ntracecloud.multi.enter.PAdEventListener (ad service, not on any registry).
package com.ntracecloud.multi.enter;

public interface PAdEventListener {
    void onLoaded(PNativeAd ad);

    void onClicked(PNativeAd ad);

    void onFailed(PNativeAd ad);
}
