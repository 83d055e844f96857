package com.valvovex.mojisms.datamodel.image;

import android.net.Uri;

import java.io.File;

/**
 * An image file on the device.
 */
public class FileImage extends ImageDescriptor {

    public FileImage(final String path, final int desiredWidth, final int desiredHeight,
                     final boolean canCompress, final boolean skipDiskCache,
                     final boolean cropToCircle) {
        this(path, desiredWidth, desiredHeight, -1, -1, canCompress, skipDiskCache, cropToCircle);
    }

    public FileImage(final String path, final int desiredWidth, final int desiredHeight,
                     final int sourceWidth, final int sourceHeight, final boolean canCompress,
                     final boolean skipDiskCache, final boolean cropToCircle) {
        super(Uri.fromFile(new File(path)), desiredWidth, desiredHeight, sourceWidth, sourceHeight,
                canCompress, skipDiskCache, cropToCircle, 0, 0, 0);
    }
}
