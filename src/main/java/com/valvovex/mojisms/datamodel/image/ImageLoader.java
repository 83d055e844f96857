package com.valvovex.mojisms.datamodel.image;

import android.content.Context;

/**
 * Decodes the image of a message part.
 */
public class ImageLoader extends DataLoader<LoadedMedia> {
    private final Context context;
    private final ResourceImage image;

    public ImageLoader(final Context context, final ResourceImage image) {
        this.context = context;
        this.image = image;
    }

    @Override
    public LoadedMedia getData() {
        return image.decode(context);
    }
}
