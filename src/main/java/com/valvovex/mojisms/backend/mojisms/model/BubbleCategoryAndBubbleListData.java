/*
 * Pairs one bubble category with the list of bubble entries shown under it.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BubbleCategoryAndBubbleListData {
    public BubbleCategoryData category;
    public List<BubbleData> bubbles;
}
