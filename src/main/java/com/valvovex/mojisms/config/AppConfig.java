package com.valvovex.mojisms.config;

import com.valvovex.mojisms.util.ConfigStore;

/**
 * Feature switches of the app, read from the flags of this build.
 */
public class AppConfig {

    /**
     * The moji chat entry of the conversation settings is shown unless the flag switches it off.
     */
    public static boolean isMojiChatHidden() {
        return ConfigStore.getInstance().getBoolean("bugle_hide_moji_chat", false);
    }
}
