// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeRefreshTrigger (JitPack only, not served).
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
