package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

/**
 * A contacts cursor loader that names what it is for.
 */
public class BaseContactLoader extends CursorLoader {
    private final String type;

    public BaseContactLoader(String type, Context context, Uri uri, String[] projection,
                             String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.type = type;
    }
}
