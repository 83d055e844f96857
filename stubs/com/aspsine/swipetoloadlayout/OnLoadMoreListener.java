// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.OnLoadMoreListener (JitPack only, not served).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
