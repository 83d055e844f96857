/*
 * Keyed image built straight from ImageData that loads itself through an ImageLoader.
 */
package com.valvovex.mojisms.datamodel.image;

import android.content.Context;

import com.valvovex.mojisms.datamodel.data.ImageData;

public class ResourceImage extends KeyedImage {
    public ResourceImage(ImageData imageData) {
        // Passes -1 for both preferred sizes and leaves local caching enabled.
        super(imageData, -1, -1, false);
    }

    @Override
    public DataLoader<LoadedMedia> createLoader(Context context) {
        // Each call makes a new ImageLoader for this descriptor.
        return new ImageLoader(context, this);
    }
}
