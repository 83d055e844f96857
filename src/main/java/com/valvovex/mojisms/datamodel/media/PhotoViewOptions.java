package com.valvovex.mojisms.datamodel.media;

/**
 * The columns the photo viewer reads from its photo cursor.
 */
public final class PhotoViewOptions {
    public static final String[] PROJECTION = new String[]{
            "uri",
            "_display_name",
            "contentUri",
            "thumbnailUri",
            "contentType",
            // The viewer's title falls back to the sender's name; the time shows as elapsed.
            "sender_full_name",
            "received_timestamp"
    };

    private PhotoViewOptions() {
    }
}
