/*
 * Message part made of a picture, a title and a description, stored as a run of text ImageData
 * entries. addInfoToMessageData appends the URL, title, description, intent pair JSON and share
 * text in that order. createFromMessageParts reads them back at indices 1 to 5, leaving index 0 to
 * the SMIL part as the constants lay out.
 */
package com.valvovex.mojisms.push.data.msg;

import android.support.annotation.Keep;

import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.push.data.intent.PushIntentData;
import com.valvovex.mojisms.util.JsonUtil;

import java.util.List;

@Keep
public class PicTitleDescData extends PMPartData {

    public static final int SMIL_PART_INDEX = 0;
    public static final int IMAGE_PART_INDEX = 1;
    public static final int TITLE_PART_INDEX = 2;
    public static final int DESC_PART_INDEX = 3;
    public static final int INTENT_PART_INDEX = 4;
    public static final int SHARE_PART_INDEX = 5;

    public String url;
    public int w;
    public int h;
    public String t;
    public String d;

    public PicTitleDescData() {
    }

    public PicTitleDescData(final String url, final int w, final int h, final String t, final String d) {
        this.url = url;
        this.w = w;
        this.h = h;
        this.t = t;
        this.d = d;
    }

    public static PicTitleDescData createFromJson(final String json) {
        return JsonUtil.fromJson(json, PicTitleDescData.class);
    }

    public int getMessagePartCount() {
        // Matches the five entries that addInfoToMessageData appends.
        return 5;
    }

    public void addInfoToMessageData(CardResult messageData) {
        ImageData url = ImageData.ofText(this.url);
        ImageData title = ImageData.ofText(this.t);
        ImageData desc = ImageData.ofText(this.d);
        // Needs iD to be set, as resolveIntentData does after createFromJson. The pair JSON stored
        // here is what createFromMessageParts later parses back into iD.
        ImageData intent = ImageData.ofText(iD.toPairJson());
        ImageData share = ImageData.ofText(sS);
        messageData.add(url);
        messageData.add(title);
        messageData.add(desc);
        messageData.add(intent);
        messageData.add(share);
    }

    public static PicTitleDescData createFromMessageParts(List<ImageData> parts) {
        // Example: with parts [smil, url, title, desc, intentJson, share], each field takes the
        // entry at its index, and a shorter list leaves the trailing fields null.
        PicTitleDescData data = new PicTitleDescData();
        data.url = getTextFromParts(parts, PicTitleDescData.IMAGE_PART_INDEX);
        data.t = getTextFromParts(parts, PicTitleDescData.TITLE_PART_INDEX);
        data.d = getTextFromParts(parts, PicTitleDescData.DESC_PART_INDEX);
        String intentJson = getTextFromParts(parts, PicTitleDescData.INTENT_PART_INDEX);
        // Missing intent text leaves iD null instead of being parsed.
        data.iD = intentJson == null ? null : PushIntentData.createFromPairJson(intentJson);
        data.sS = getTextFromParts(parts, PicTitleDescData.SHARE_PART_INDEX);
        return data;
    }
}
