package com.valvovex.mojisms.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.push.PushHandler;
import com.valvovex.mojisms.util.PrefStore;

/**
 * Receives what Getui's push SDK delivers (PushManager.registerPushIntentService): the client id
 * the device is registered under, kept as "getui_client_id" for the device registration, and the
 * pushed payloads, handed to PushHandler.
 */
public class GetuiIntentService extends IntentService {
    /**
     * Extra holding the client id issued to this device.
     */
    public static final String EXTRA_CLIENT_ID = "clientid";

    /**
     * Extra holding a pushed payload, the payload JSON as bytes.
     */
    public static final String EXTRA_PAYLOAD = "payload";

    public GetuiIntentService() {
        super("GetuiIntentService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
        final byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload != null) {
            onReceiveMessageData(this, new String(payload));
        }
    }

    public void onReceiveClientId(final Context context, final String clientId) {
        timber.log.Timber.d("getui client id: %s", clientId);
        PrefStore.getDefault().putString("getui_client_id", clientId);
    }

    public void onReceiveMessageData(final Context context, final String payloadJson) {
        PushHandler.handlePayloadJson((BugleApplication) context.getApplicationContext(),
                payloadJson);
    }
}
