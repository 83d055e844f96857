/*
 * Reads one media-store image row into a reusable holder. load must be called for each row before
 * any getter; it either marks the row empty or fills the MIME type, modification date and an image
 * descriptor built from the file path and size. toImageData then turns a non-empty row plus a crop
 * rectangle into message image data.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.image.FileImage;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.util.Preconditions;

public class MediaStoreCursor {
    /**
     * load reads by position, so queries must use this exact column order: _id, _data, width,
     * height, mime_type, date_modified.
     */
    public static final String[] PROJECTION = new String[]{"_id", "_data", "width", "height", "mime_type", "date_modified"};
    public static final String[] ID_PROJECTION = new String[]{"_id"};
    /**
     * Set by load when the row's _id is the string "-1".
     */
    private boolean empty;
    private long dateModified;
    private String mimeType;
    private ImageDescriptor image;

    public MediaStoreCursor() {}

    public void load(Cursor cursor, int maxWidth, int maxHeight) {
        // A row whose _id reads as "-1" is treated as a placeholder and leaves image and mimeType
        // null.
        this.empty = TextUtils.equals(cursor.getString(0), "-1");
        if(this.empty) {
            this.image = null;
            this.mimeType = null;
        } else {
            int width = cursor.getInt(2);
            int height = cursor.getInt(3);
            // Non-positive stored sizes become -1; for example width 0 and height 480 give -1 and
            // 480.
            int imgWidth = width > 0? width : -1;
            int imgHeight = height > 0? height : -1;
            this.mimeType = cursor.getString(4);
            String dateStr = cursor.getString(5);
            // An empty date string gives -1; otherwise the string must parse as a long or
            // parseLong throws.
            this.dateModified = !TextUtils.isEmpty(dateStr) ? Long.parseLong(dateStr) : -1L;
            this.image = new FileImage(cursor.getString(1), maxWidth, maxHeight, imgWidth, imgHeight, true, true, true);
        }

    }

    public boolean isEmpty() {
        return this.empty;
    }

    /**
     * Dereferences image, so call only after load on a non-empty row.
     */
    public Uri getUri() {
        return this.image.uri;
    }

    public ImageDescriptor getImage() {
        return this.image;
    }

    /**
     * Fails the state check on an empty row; the crop region, MIME type, URI and source size go
     * into a RegionMessagePart.
     */
    public ImageData toImageData(Rect cropRegion) {
        Preconditions.checkState(!this.empty);
        return new RegionMessagePart(cropRegion, this.mimeType, this.image.uri, this.image.sourceWidth, this.image.sourceHeight);
    }

    public long getDateModified() {
        return this.dateModified;
    }

    public String getMimeType() {
        return this.mimeType;
    }
}
