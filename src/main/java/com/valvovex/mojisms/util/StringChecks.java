package com.valvovex.mojisms.util;

import android.text.TextUtils;

/**
 * Checks of the strings a conversation carries.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /**
     * Whether the contact has no number left to call or message, e.g. after it was deleted.
     */
    public static boolean isDeletedNumber(final String phoneNumber) {
        return TextUtils.isEmpty(phoneNumber);
    }
}
