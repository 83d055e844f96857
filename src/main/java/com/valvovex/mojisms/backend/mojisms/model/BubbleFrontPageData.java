package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BubbleFrontPageData {
    public List<BubbleCategoryData> headers;
    public List<BubbleCategoryAndBubbleListData> list;
}
