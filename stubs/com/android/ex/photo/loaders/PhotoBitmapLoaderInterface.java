// Stand-in for the platform photo viewer's com.android.ex.photo.loaders.PhotoBitmapLoaderInterface (not published).
package com.android.ex.photo.loaders;

import android.graphics.drawable.Drawable;

/** A loader of one photo's drawable. */
public interface PhotoBitmapLoaderInterface {

    void setPhotoUri(String photoUri);

    void forceLoad();

    class BitmapResult {
        public static final int STATUS_SUCCESS = 0;

        public Drawable drawable;
        public int status;
    }
}
