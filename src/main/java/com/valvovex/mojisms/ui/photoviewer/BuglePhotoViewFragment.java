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
        // loader here delivers a_2 results.
        a(loader, (com.android.ex.photo.b.b_2.a_2) data);
    }

    public static PhotoViewFragment newInstance(Intent intent, final int position,
                                                boolean isCurrentPrimaryItem) {
        final PhotoViewFragment f = new BuglePhotoViewFragment();
        a(intent, position, isCurrentPrimaryItem, f);
        return f;
    }

    @Override
    public void a(final Loader<com.android.ex.photo.b.b_2.a_2> loader,
                                 com.android.ex.photo.b.b_2.a_2 data) {
        super.a(loader, data);

        // Loader id 3 with status 0 is a successfully loaded photo
        if (3 == loader.getId() &&
            data.c == 0 &&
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
    public void e_() {
        super.e_();
        // Start animation for animated GIFs
        startAnimation();
    }

    @Override
    public void p() {
        super.p();
        // Stop animation for animated GIFs
        stopAnimation();
    }

    /**
     * Stops animation for animated GIFs
     */
    private void stopAnimation() {
        final Drawable drawable = o();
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
        final Drawable drawable = o();
        if (drawable != null && drawable instanceof FrameSequenceDrawable) {
            ((FrameSequenceDrawable)drawable).start();
        }
    }
}
