package com.valvovex.mojisms.d;

import android.telephony.SubscriptionManager;

import com.valvovex.mojisms.AppComponents;

/**
 * Loads the carrier config of the default SMS subscription, and loads it again when the carrier
 * config changes.
 */
public class MmsConfigHelper {

    public static void initConfig() {
        AppComponents.getInstance().getSmsSettings().get(SubscriptionManager.getDefaultSmsSubscriptionId());
    }

    public static void reloadConfig() {
        AppComponents.getInstance().getSmsSettings().reload();
        initConfig();
    }
}
