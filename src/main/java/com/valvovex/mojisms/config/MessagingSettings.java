package com.valvovex.mojisms.config;

import android.os.Bundle;

import com.valvovex.mojisms.AppComponents;

/**
 * The carrier's SMS limits for one subscription, read from its carrier config values.
 */
public class MessagingSettings {
    private final Bundle values;

    private MessagingSettings(Bundle values) {
        this.values = values;
    }

    public static MessagingSettings get(int subId) {
        return new MessagingSettings(AppComponents.getInstance().getSmsSettings().get(subId));
    }

    /**
     * The carrier joins multipart SMS, so a longer text stays SMS up to the segment limit.
     */
    public boolean isSegmentLimitEnabled() {
        return values.getBoolean("enableMultipartSMS", true);
    }

    /**
     * The carrier takes multipart SMS as separate messages, which also allows the segment limit.
     */
    public boolean isSegmentLimitOverridden() {
        return values.getBoolean("sendMultipartSMSAsSeparateMessages", false);
    }

    /**
     * The number of SMS segments above which a text goes as MMS; -1 for none.
     */
    public int getSegmentLimit() {
        return values.getInt("smsToMmsTextThreshold", -1);
    }

    /**
     * The number of characters above which a text goes as MMS; -1 for none.
     */
    public int getCharLimit() {
        return values.getInt("smsToMmsTextLengthThreshold", -1);
    }
}
