package com.valvovex.mojisms.datamodel.data;

import android.net.Uri;
import android.os.Parcel;

import com.valvovex.mojisms.AppComponents;

import java.io.File;

/**
 * A media part whose content has been resolved to a local copy (see {@link Attachment}). The copy
 * belongs to this part until {@link #release()} deletes it.
 */
public class MessageData extends ImageData {

    protected MessageData(final String name, final String mimeType, final Uri uri,
                          final int width, final int height, final boolean readOnly) {
        super(name, mimeType, uri, width, height, readOnly);
    }

    protected MessageData(final Parcel in) {
        super(in);
    }

    public static MessageData createImage(final String name, final String mimeType, final Uri uri,
                                          final int width, final int height) {
        return new MessageData(name, mimeType, uri, width, height, false);
    }

    public String getName() {
        return text;
    }

    public String getMimeType() {
        return contentType;
    }

    /**
     * Deletes the local copy when it is a scratch file in the app's cache directory; media owned
     * by others is left alone.
     */
    public void release() {
        if (contentUri != null && "file".equals(contentUri.getScheme())) {
            final File file = new File(contentUri.getPath());
            final File cacheDir = AppComponents.getInstance().getContext().getCacheDir();
            if (file.getAbsolutePath().startsWith(cacheDir.getAbsolutePath() + File.separator)) {
                file.delete();
            }
        }
    }
}
