/*
 * Base class for one part of a push message. createFromPair picks the subclass by type code,
 * parses its JSON, then resolves its tap target from iDP into iD. Subclasses state how many
 * message parts they fill and add those parts to a CardResult.
 */
package com.valvovex.mojisms.push.data.msg;

import android.support.annotation.Keep;

import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.push.data.TypedPair;
import com.valvovex.mojisms.push.data.intent.PushIntentData;

import java.util.List;

@Keep
public abstract class PMPartData {

    public static final int PART_TYPE_PIC_TITLE_DESC = 1;

    public TypedPair iDP;
    public PushIntentData iD;
    public String sS;

    public static PMPartData createFromPair(final TypedPair pair) {
        PMPartData pmPartData = null;
        // Only type 1 is known; any other code gives null and skips intent resolution.
        switch (pair.first) {
            case PART_TYPE_PIC_TITLE_DESC:
                pmPartData = PicTitleDescData.createFromJson(pair.second);
                break;

        }
        if (pmPartData != null) {
            pmPartData.resolveIntentData();
        }
        return pmPartData;
    }

    public void resolveIntentData() {
        iD = PushIntentData.createFromPair(iDP);
    }

    protected static String getTextFromParts(List<ImageData> messageParts, int index){
        // Returns null for a null list or an index past the end, for example index 5 on a list of
        // 5 parts.
        return (messageParts != null && messageParts.size() > index)? messageParts.get(index).getText() : null;
    }

    public abstract int getMessagePartCount();
    public abstract void addInfoToMessageData(CardResult messageData);

    @Override
    public String toString() {
        return "PMPartData{iDP=" + iDP + ", iD=" + iD + "}";
    }
}
