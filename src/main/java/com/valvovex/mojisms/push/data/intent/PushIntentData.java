/*
 * Base class for push tap targets, stored as a TypedPair whose first value is a type code and
 * whose second is the subclass's own JSON. createFromPair reads that form and toPairJson writes
 * it, so the two round-trip for the three handled types.
 */
package com.valvovex.mojisms.push.data.intent;

import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.push.data.TypedPair;
import com.valvovex.mojisms.util.JsonUtil;

public abstract class PushIntentData {

    public static final int DATA_TYPE_CONVERSATION = 1;
    public static final int DATA_TYPE_STICKER_SHOP = 2;
    public static final int DATA_TYPE_STICKER_DETAIL = 3;
    public static final int DATA_TYPE_NEWS_DETAIL = 4;

    public static PushIntentData createFromPairJson(String json){
        return createFromPair(JsonUtil.fromJson(json, TypedPair.class));
    }

    public static PushIntentData createFromPair(TypedPair pair) {
        PushIntentData intentData = null;
        // Type 1 (conversation) and any unknown code match no case and return null.
        switch (pair.first) {
            case DATA_TYPE_STICKER_SHOP:
                intentData = JsonUtil.fromJson(pair.second, StickerShopIntentData.class);
                break;
            case DATA_TYPE_STICKER_DETAIL:
                intentData = JsonUtil.fromJson(pair.second, StickerDetailIntentData.class);
                break;
            case DATA_TYPE_NEWS_DETAIL:
                intentData = JsonUtil.fromJson(pair.second, NewsDetailIntentData.class);
                break;
        }
        return intentData;
    }

    public abstract void launchIntent(Context context);
    public abstract int getType();
    public abstract Intent getIntent(Context context);

    public String toPairJson() {
        // Example: a StickerDetailIntentData with id 7 becomes a pair of 3 and its JSON, which
        // createFromPairJson turns back into a StickerDetailIntentData with id 7.
        return JsonUtil.toJson(new TypedPair(getType(), JsonUtil.toJson(this)));
    }
}
