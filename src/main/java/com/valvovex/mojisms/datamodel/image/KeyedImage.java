/*
 * Image descriptor tied to a key from its ImageData, so that when the decoded size turns out
 * different from the stored source size the new size is sent back through ImageSizeAction.
 */
package com.valvovex.mojisms.datamodel.image;

import android.net.Uri;

import com.valvovex.mojisms.datamodel.action.ImageSizeAction;
import com.valvovex.mojisms.datamodel.data.ImageData;

public class KeyedImage extends ImageDescriptor {
    private final String key;

    /**
     * Takes key, content URI and source size from the ImageData and passes the preferred size and
     * caching flag through.
     */
    public KeyedImage(ImageData imageData, int preferredWidth, int preferredHeight, boolean disableLocalCaching) {
        this(imageData.getKey(), imageData.getContentUri(), preferredWidth, preferredHeight, imageData.getWidth(), imageData.getHeight(), disableLocalCaching);
    }

    protected KeyedImage(String key, Uri uri, int preferredWidth, int preferredHeight, int sourceWidth, int sourceHeight, boolean disableLocalCaching) {
        super(uri, preferredWidth, preferredHeight, sourceWidth, sourceHeight, true, disableLocalCaching, false, 0, 0, 0);
        this.key = key;
    }

    @Override
    public void updateSize(int width, int height) {
        // Reports only with a key, both sizes known and both differing; for example source 100x200
        // decoded as 100x300 is not reported because the widths match.
        if(key != null && width != -1 && height != -1 && width != sourceWidth && height != sourceHeight) {
            ImageSizeAction.updateSize(key, width, height);
        }
    }
}
