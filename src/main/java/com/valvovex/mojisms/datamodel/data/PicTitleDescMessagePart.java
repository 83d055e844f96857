/*
 * Wraps a PicTitleDescData built from a list of message parts and exposes its url, title,
 * description and intent data.
 */
package com.valvovex.mojisms.datamodel.data;

import com.valvovex.mojisms.push.data.intent.PushIntentData;
import com.valvovex.mojisms.push.data.msg.PicTitleDescData;

import java.util.List;

public class PicTitleDescMessagePart extends ImageData {
    public PicTitleDescData picData;

    public static PicTitleDescMessagePart fromMessageParts(List<ImageData> parts) {
        PicTitleDescMessagePart m = new PicTitleDescMessagePart();
        // The getters read picData directly, and only this factory sets it, so instances should be
        // obtained through fromMessageParts.
        m.picData = PicTitleDescData.createFromMessageParts(parts);
        return m;
    }

    public String getUrl() {
        return this.picData.url;
    }

    public String getTitle() {
        return this.picData.t;
    }

    public String getDescription() {
        return this.picData.d;
    }

    public PushIntentData getIntentData() {
        return this.picData.iD;
    }
}
