package com.valvovex.mojisms.datamodel;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * The phone's pictures as the gallery picker and the photo viewer query them.
 */
public final class PhotoSelection {
    public static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    /**
     * Images only.
     */
    public static final String IMAGE_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + " = "
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

    /**
     * id, file path, width, height, MIME type, modification date: the columns
     * {@link com.valvovex.mojisms.datamodel.data.MediaStoreCursor#load} reads, in its order.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_MODIFIED
    };

    private PhotoSelection() {
    }
}
