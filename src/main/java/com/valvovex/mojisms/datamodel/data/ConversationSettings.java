/*
 * Holds the preference key names used for a conversation's settings, together with the context and
 * a loaded flag that getLoaded reports.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.Context;

public class ConversationSettings {
    public static final String[] KEYS = new String[] {
            "notification_enabled",
            "notification_sound_uri",
            "notification_vibration",
            "stick_on_top",
            "background_uri",
            "is_saved",
            "name",
    };

    private final Context context;

    private boolean loaded;
    public ConversationSettings(final Context context) {
        this.context = context;
    }

    public boolean getLoaded() {
        return loaded;
    }
}
