package com.valvovex.mojisms.datamodel;

import com.valvovex.mojisms.datamodel.data.GifCollection;
import com.valvovex.mojisms.datamodel.data.SketchGif;

/**
 * Keeps the GIFs made in the sketch editor with the user's collected GIFs, newest first.
 */
public class SketchGifManager {
    private static final SketchGifManager INSTANCE = new SketchGifManager();

    public static SketchGifManager getInstance() {
        return INSTANCE;
    }

    private SketchGifManager() {
    }

    public void add(final SketchGif gif) {
        final GifCollection collection = new GifCollection();
        collection.uri = gif.uri;
        collection.timestamp = gif.createdTime;
        DataRepository.getInstance().updateGifCollection(collection);
    }
}
