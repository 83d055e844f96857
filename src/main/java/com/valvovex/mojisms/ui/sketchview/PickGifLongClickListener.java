/*
 * Long-click listener tied to one GIF path: it passes that path and the pressed view to the
 * adapter's showPreview and returns its result, so the adapter decides whether the long press is
 * consumed.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;

/**
 * {@link android.view.View.OnLongClickListener} for GIF preview action.
 */
final class PickGifLongClickListener implements View.OnLongClickListener {

    private final PickGifActivity.GifAdapter adapter;

    private final String path;

    private PickGifLongClickListener(PickGifActivity.GifAdapter context, String fullPath) {
        this.adapter = context;
        path = fullPath;
    }

    public static View.OnLongClickListener create(PickGifActivity.GifAdapter context, String fullPath) {
        return new PickGifLongClickListener(context, fullPath);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter.showPreview(path, view);
    }

}
