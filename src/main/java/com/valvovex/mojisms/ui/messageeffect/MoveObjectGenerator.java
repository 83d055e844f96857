/*
 * Base for generators that build a list of EmojiSprite objects. Subclasses implement
 * createMoveObjects and may override the defaults: count 50, duration 6000, base scale 2 and 3
 * layers.
 */
package com.valvovex.mojisms.ui.messageeffect;

import java.util.List;
import java.util.Random;

public abstract class MoveObjectGenerator {

    public int getCount() {
        return 50;
    }

    public int getDuration() {
        return 6000;
    }

    public float getBaseScale() {
        return 2f;
    }

    public float nextRandomRatio() {
        // nextFloat is already in [0, 1), so % 1f leaves it unchanged. nextRandomSpeed then maps
        // it into [-1, 1), e.g. 0.25 becomes -0.5.
        return new Random().nextFloat() % 1f;
    }

    public float nextRandomSpeed() {
        return ( new Random().nextFloat() % 1f * 2f ) - 1f;
    }

    /**
     * 获取层级数量
     */
    public int getLayerCount() {
        return 3;
    }

    public abstract List<EmojiSprite> createMoveObjects();
}
