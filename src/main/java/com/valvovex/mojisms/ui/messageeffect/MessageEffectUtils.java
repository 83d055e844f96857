/*
 * Sorts effect ids into two half-open ranges, 100–199 and 200–299, so 199 is first and 200 second.
 * Also declares the callback that effect players use to report start and end.
 */
package com.valvovex.mojisms.ui.messageeffect;

public class MessageEffectUtils {
    public static boolean isFirstEffectRange(int effectId) {
        return effectId >= 100 && effectId < 200;
    }

    public static boolean isSecondEffectRange(int effectId) {
        return effectId >= 200 && effectId < 300;
    }

    public interface EffectCallback {
        /**
         * Invoked when an animation starts.
         */
        void onEffectStart();
        /**
         * Invoked when an animation finishes.
         */
        void onEffectEnd();
    }
}
