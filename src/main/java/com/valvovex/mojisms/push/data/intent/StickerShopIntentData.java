/*
 * Push target that opens the sticker shop. It has no fields, so it needs nothing beyond its type
 * code 2.
 */
package com.valvovex.mojisms.push.data.intent;

import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.emoji.StickerShopActivity;

public class StickerShopIntentData extends PushIntentData {

    @Override
    public void launchIntent(Context context) {
        Navigator.getInstance().openStickerShop(context);
    }

    @Override
    public int getType() {
        return DATA_TYPE_STICKER_SHOP;
    }

    @Override
    public Intent getIntent(Context context) {
        // The Intent carries no extras, because the class has no data to pass.
        Intent intent = new Intent(context, StickerShopActivity.class);
        return intent;
    }
}
