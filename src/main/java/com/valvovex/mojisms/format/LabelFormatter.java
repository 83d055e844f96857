package com.valvovex.mojisms.format;

import android.content.res.Resources;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Message2;

/**
 * Labels for the status of a message.
 */
public class LabelFormatter {

    /**
     * The text resource for a message that failed to send: "Not sent", whatever error the send
     * reported in the status detail.
     */
    public static int formatLabel(int status, int statusDetail) {
        return R.string.hi;
    }

    /**
     * The label of a conversation's latest message status: one for a failed message, none (null)
     * for any other status.
     */
    public static CharSequence format(Resources resources, int status) {
        if (status == Message2.STATUS_OUTGOING_FAILED) {
            return resources.getString(formatLabel(status, 0));
        }
        return null;
    }
}
