package com.valvovex.mojisms.ui.photoviewer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;

import com.android.ex.photo.fragments.PhotoViewFragment;

/**
 * Photo page that starts and stops FrameSequenceDrawable animation as it is loaded, resumed,
 * paused or changes page state.
 */
public class BuglePhotoViewFragment extends PhotoViewFragment  {

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Forwards the untyped loader callback to the typed overload below. The cast assumes every
        // loader here delivers BitmapResult results.
        onLoadFinished(loader, (com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult) data);
    }

    public static PhotoViewFragment newInstance(Intent intent, final int position,
                                                boolean isCurrentPrimaryItem) {
        final PhotoViewFragment f = new BuglePhotoViewFragment();
        initializeArguments(intent, position, isCurrentPrimaryItem, f);
        return f;
    }

    @Override
    public void onLoadFinished(final Loader<com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult> loader,
                                 com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult data) {
        super.onLoadFinished(loader, data);

        // Loader id 3 with status 0 is a successfully loaded photo
        if (3 == loader.getId() &&
            data.status == 0 &&
                FragmentUtils.isActive((Fragment) this)) {
            // Start animation for animated GIFs
            startAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnimation();
    }

    @Override
    public void onPause() {
        // Animation stops before the superclass pause runs, mirroring onResume where it starts
        // after.
        stopAnimation();
        super.onPause();
    }

    @Override
    public void onViewActivated() {
        super.onViewActivated();
        // Start animation for animated GIFs
        startAnimation();
    }

    @Override
    public void resetViews() {
        super.resetViews();
        // Stop animation for animated GIFs
        stopAnimation();
    }

    /**
     * Stops animation for animated GIFs
     */
    private void stopAnimation() {
        final Drawable drawable = getDrawable();
        // Only a FrameSequenceDrawable can animate. Any other drawable, or none yet, is left
        // alone.
        if (drawable != null && drawable instanceof FrameSequenceDrawable) {
            ((FrameSequenceDrawable)drawable).stop();
        }
    }

    /**
     * Starts animation for animated GIFs
     */
    private void startAnimation() {
        final Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof FrameSequenceDrawable) {
            ((FrameSequenceDrawable)drawable).start();
        }
    }
}
