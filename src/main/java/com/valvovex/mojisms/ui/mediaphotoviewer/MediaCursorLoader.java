/*
 * Builds the pager's photo cursor from the given uri and projection, filtered by
 * PhotoSelection.IMAGE_SELECTION and ordered newest first by date_modified.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.content.Context;
import android.net.Uri;

import com.valvovex.mojisms.datamodel.PhotoSelection;

public class MediaCursorLoader extends com.android.ex.photo.loaders.PhotoPagerLoader {
    public MediaCursorLoader(Context context, Uri uri, String[] projection) {
        super(context, uri, projection);
        this.setSelection(PhotoSelection.IMAGE_SELECTION);
        this.setSortOrder("date_modified DESC");
    }
}
