package com.valvovex.mojisms.ui.photoviewer;

import com.android.ex.photo.PhotoViewActivity;
import com.android.ex.photo.PhotoViewController;
import com.valvovex.mojisms.util.Analytics;

/**
 * The class is an activity for displaying photos.
 */
public class BuglePhotoViewActivity extends PhotoViewActivity {
    @Override
    public PhotoViewController createController() {
        // Use the app's own photo view controller
        return new BuglePhotoViewController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the runtime class name, so a subclass is tracked under its own name instead of this
        // one.
        Analytics.getInstance().trackResume(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same key as onResume, so resume and pause events pair up.
        Analytics.getInstance().trackPause(this.getClass().getName());
    }
}
