// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeTrigger (JitPack only, not served).
package com.aspsine.swipetoloadlayout;

/** Told by SwipeToLoadLayout how a pull goes, so a header can show its state. */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
