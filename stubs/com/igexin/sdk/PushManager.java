// Stand-in for Getui's com.igexin.sdk.PushManager (push service, not on any registry): registers nothing, so no client id is issued.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
    }
}
