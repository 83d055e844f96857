package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

/**
 * A contacts cursor loader; callers name what it is for.
 */
public class BaseContactLoader extends CursorLoader {

    public BaseContactLoader(String type, Context context, Uri uri, String[] projection,
                             String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
