/*
 * Adapter between ImageResultHandler's ResolvedCallback and SketchActivity, holding only the
 * activity given to create; it adds no filtering, so every resolution, whatever its MIME type,
 * reaches the activity.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.net.Uri;

import com.valvovex.mojisms.ui.mediapicker.ImageResultHandler;

/**
 * Passes each resolved MIME type and uri on to handleImageResult unchanged.
 */
final class SketchMediaListener implements ImageResultHandler.ResolvedCallback {

    private final SketchActivity activity;

    private SketchMediaListener(SketchActivity activity) {
        this.activity = activity;
    }

    public static ImageResultHandler.ResolvedCallback create(SketchActivity activity) {
        return new SketchMediaListener(activity);
    }

    @Override
    public void onResolved(String mineType, Uri uri) {
        activity.handleImageResult(mineType, uri);
    }
}
