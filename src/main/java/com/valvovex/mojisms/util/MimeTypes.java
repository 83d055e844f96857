package com.valvovex.mojisms.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Content types of message parts and attachments.
 */
public final class MimeTypes {
    private static final String VCARD = "text/x-vcard";
    private static final String VCARD_ALT = "text/vcard";
    private static final String GIF = "image/gif";

    private MimeTypes() {
    }

    private static boolean hasPrefix(final String mimeType, final String prefix) {
        return mimeType != null && mimeType.toLowerCase(Locale.US).startsWith(prefix);
    }

    public static boolean isImageType(final String mimeType) {
        return hasPrefix(mimeType, "image/");
    }

    public static boolean isAudioType(final String mimeType) {
        return hasPrefix(mimeType, "audio/");
    }

    public static boolean isVideoType(final String mimeType) {
        return hasPrefix(mimeType, "video/");
    }

    public static boolean isGifType(final String mimeType) {
        return mimeType != null && GIF.equalsIgnoreCase(mimeType);
    }

    /**
     * Matches "text/x-vCard" as well as "text/vcard", in any case.
     */
    public static boolean isVCardType(final String mimeType) {
        return mimeType != null
                && (VCARD.equalsIgnoreCase(mimeType) || VCARD_ALT.equalsIgnoreCase(mimeType));
    }

    /**
     * Location parts are typed "location/*".
     */
    public static boolean isLocationType(final String mimeType) {
        return hasPrefix(mimeType, "location/");
    }

    public static boolean isStickerType(final String mimeType) {
        return hasPrefix(mimeType, "sticker/");
    }

    /**
     * Types an attachment may have: images, audio, video and vCards.
     */
    public static boolean isSupported(final String mimeType) {
        return isImageType(mimeType) || isAudioType(mimeType) || isVideoType(mimeType)
                || isVCardType(mimeType);
    }

    /**
     * A "type/subtype" string.
     */
    public static boolean isValidMimeType(final String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.indexOf('/') > 0;
    }

    /**
     * The type for a file extension, or the fallback when the extension is unknown.
     */
    public static String getMimeType(final String extension, final String fallback) {
        final String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : fallback;
    }
}
