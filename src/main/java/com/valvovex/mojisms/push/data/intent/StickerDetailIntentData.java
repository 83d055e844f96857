/*
 * Push target that opens the sticker details screen for a numeric sticker id. It does this
 * directly through Navigator or as an Intent for StickerDetailsActivity with the id under the "id"
 * extra key.
 */
package com.valvovex.mojisms.push.data.intent;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.emoji.StickerDetailsActivity;

@Keep
public class StickerDetailIntentData extends PushIntentData {

    public int id;

    @Override
    public void launchIntent(Context context) {
        Navigator.getInstance().openStickerDetails(context, id);
    }

    @Override
    public int getType() {
        return DATA_TYPE_STICKER_DETAIL;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, StickerDetailsActivity.class);
        // Since id is an int, this stores an int extra, and the receiving screen has to read it as
        // an int.
        intent.putExtra("id", id);
        return intent;
    }
}
