package com.valvovex.mojisms.push.data.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import com.valvovex.mojisms.ui.conversation.LaunchConversationActivity;

/**
 * Opens the conversation with a number, found or created. Its type code is 1.
 */
@Keep
public class ConversationIntentData extends PushIntentData {

    public String num;

    @Override
    public void launchIntent(Context context) {
        context.startActivity(getIntent(context));
    }

    @Override
    public int getType() {
        return DATA_TYPE_CONVERSATION;
    }

    @Override
    public Intent getIntent(Context context) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", num, null), context,
                LaunchConversationActivity.class);
    }
}
