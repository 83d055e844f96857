// Stand-in for the platform photo viewer's com.android.ex.photo.loaders.PhotoPagerLoader (not published).
package com.android.ex.photo.loaders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/** Loads the cursor of the photos to page through. */
public class PhotoPagerLoader extends CursorLoader {

    public PhotoPagerLoader(Context context, Uri photosUri, String[] projection) {
        super(context, photosUri, projection, null, null, null);
    }
}
