/*
 * Describes one bubble style, with text and link colours stored as 0x-prefixed hex strings. The
 * two public getters turn these into #-prefixed strings. When a colour is empty, they report and
 * log the gap and fall back to a fixed default.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;

import timber.log.Timber;

import java.util.Locale;

@Keep
public class BubbleData {
    /**
     * The format should be: 0xffxxxxxx
     */
    public String textColor = "0xff212121";

    /**
     * The format should be: 0xffxxxxxx
     */
    public String linkColor = "0xff212121";

    /**
     * prop id
     */
    public int id;
    public String name;
    public String packageUrl;
    public String bubbleUrl;

    /**
     * replace swaps every 0x occurrence, so "0xff212121" becomes "#ff212121". An empty or null
     * value takes the default path.
     */
    public String getFormattedTextColor () {
        return TextUtils.isEmpty(textColor) ?
                getDefaultFormattedColor() :
                textColor.replace("0x", "#");
    }

    public String getFormattedLinkColor () {
        return TextUtils.isEmpty(linkColor) ?
                getDefaultFormattedColor() :
                linkColor.replace("0x", "#");
    }

    /**
     * Each call sends a report and a log line carrying the bubble id. A bubble missing both
     * colours is reported twice, once per getter.
     */
    private String getDefaultFormattedColor () {
        final String message =
                String.format (Locale.US, "Bubble text color is null. Id:%d", id);
        AppComponents.getInstance().getTaskScheduler().reportException(new Throwable(message));
        Timber.d(message);
        return "#ff212121";
    }
}
