package com.valvovex.mojisms.service;

import android.app.IntentService;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.action.MessageSender;

/**
 * The phone's "reply with a message" to an incoming call (RESPOND_VIA_MESSAGE, data
 * smsto:&lt;number&gt;, the text in EXTRA_TEXT): sends the text to the caller through
 * {@link MessageSender} without showing a screen.
 */
public class RespondViaMessageService extends IntentService {

    public RespondViaMessageService() {
        super("RespondViaMessageService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null || intent.getData() == null
                || !TelephonyManager.ACTION_RESPOND_VIA_MESSAGE.equals(intent.getAction())) {
            return;
        }
        final String destination = intent.getData().getSchemeSpecificPart();
        final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (TextUtils.isEmpty(destination) || TextUtils.isEmpty(text)) {
            return;
        }
        MessageSender.send(intent.getIntExtra("subscription", -1), destination, text,
                intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
