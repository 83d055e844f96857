package com.valvovex.mojisms.huanxin;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.exception.ImConversionException;
import com.valvovex.mojisms.util.AppSettings;

/**
 * Converts addresses and messages between the app and the IM client. An IM user name is the phone
 * number in E.164 form, so the same string is the IM address and the participant destination.
 */
public class AddressFormatter {

    /**
     * A phone number or IM user name in E.164 form, e.g. "555-0100" gives "+15550100" on a US SIM.
     */
    public static String format(String address) {
        return AppSettings.getInstance().normalizeNumber(address);
    }

    /**
     * The IM user name of a participant's address.
     */
    public static String toImUsername(String address) {
        return format(address);
    }

    /**
     * The message status a received IM message is stored with.
     */
    public static int getStatus(EMMessage message) {
        return Message2.STATUS_INCOMING_COMPLETE;
    }

    /**
     * Only text goes over IM: a message with another part, or without text, can't be converted and
     * fails with the send-failure code 2. A comment keeps the id and type of the message it refers
     * to.
     */
    public static EMMessage toEMMessage(CardResult card) throws ImConversionException {
        for (ImageData part : card.getParts()) {
            if (!part.isText()) {
                throw new ImConversionException(2, "IM messages carry text only");
            }
        }
        String text = card.getText();
        if (TextUtils.isEmpty(text)) {
            throw new ImConversionException(2, "IM message without text");
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        if (card.commentMessageType != 0) {
            message.setAttribute("comment_message_id", card.commentMessageId);
            message.setAttribute("comment_message_type", card.commentMessageType);
        }
        return message;
    }
}
