/*
 * Measures an SMS body with SmsMessage.calculateLength and decides whether it counts as multipart
 * under the subscription's MessagingSettings segment and character limits.
 */
package com.valvovex.mojisms.datamodel;

import android.telephony.SmsMessage;

import com.valvovex.mojisms.config.MessagingSettings;

public class SmsSegmenter {

    private boolean multipart;
    private int segmentCount;
    private int remainingChars = Integer.MAX_VALUE;

    public boolean getMultipart() {
        return multipart;
    }

    public void measure(int phoneSubId, String messageBody) {
        int[] messageData = SmsMessage.calculateLength(messageBody, false);
        segmentCount = messageData[0];
        remainingChars = messageData[2];
        MessagingSettings settings = MessagingSettings.get(phoneSubId);
        if (settings.isSegmentLimitEnabled() || settings.isSegmentLimitOverridden()) {
            int byteLimit = settings.getSegmentLimit();
            multipart = byteLimit > 0 && segmentCount > byteLimit;
        } else {
            multipart = segmentCount > 1;
        }
        int charLimit = settings.getCharLimit();
        if (charLimit > 0) {
            // The threshold is halved when used plus remaining units fall below 140. Example: with
            // charLimit 100, 60 used and 10 remaining, 70 < 140 gives a threshold of 50, and 60 >
            // 50 marks the message as multipart.
            if (messageData[1] > (remainingChars + messageData[1] < 140 ? charLimit / 2 : charLimit)) {
                multipart = true;
            }
        }
    }
}
