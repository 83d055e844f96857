/*
 * Click listener that hands the clicked view to the GifAdapter's openGifTypePicker; it keeps only
 * the adapter and no per-view state, so one instance can be set on many views.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} for GIF pick actions.
 */
final class PickGifClickListener implements View.OnClickListener {

    private final PickGifActivity.GifAdapter adapter;

    private PickGifClickListener(PickGifActivity.GifAdapter context) {
        adapter = context;
    }

    public static View.OnClickListener create(PickGifActivity.GifAdapter context) {
        return new PickGifClickListener(context);
    }

    @Override
    public void onClick(View view) {
        adapter.openGifTypePicker(view);
    }
}
