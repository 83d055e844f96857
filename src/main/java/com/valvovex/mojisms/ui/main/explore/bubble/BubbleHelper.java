/*
 * Picks a bubble drawable by index from a fixed set of eight and keeps the globally chosen bubble
 * id in the default preference store, with -1 returned when nothing is stored.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.PrefStore;

public class BubbleHelper {
    public static int[] bubbleDrawables = {
            R.drawable.yf,
            R.drawable.yg,
            R.drawable.yh,
            R.drawable.yi,
            R.drawable.yj,
            R.drawable.yk,
            R.drawable.yl,
            R.drawable.ym
    };

    public static int getBubbleDrawable(int bubbleIndex) {
        // The index wraps by the array length, so index 9 gives 9 % 8 = 1, the second drawable.
        return bubbleDrawables[bubbleIndex % bubbleDrawables.length];
    }

    public static void saveGlobalBubbleId(int bubbleId) {
        PrefStore.getDefault().putInt("global_bubble_id", bubbleId);
    }

    public static int loadGlobalBubbleId() {
        return PrefStore.getDefault().getInt("global_bubble_id", -1);
    }
}
