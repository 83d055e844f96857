/*
 * Hosts the media photo viewer by supplying MediaPhotoViewController as its controller. It reports
 * screen resume and pause to Analytics under its class name, each time after the superclass
 * handler runs.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import com.android.ex.photo.PhotoViewActivity;
import com.valvovex.mojisms.util.Analytics;

public class MediaPhotoViewActivity extends PhotoViewActivity{
    @Override
    public com.android.ex.photo.PhotoViewController createController() {
        return new MediaPhotoViewController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onScreenResume(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onScreenPause(getClass().getName());
    }
}
