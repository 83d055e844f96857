package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.net.Uri;

/**
 * The arguments of a contacts query, from which loaders of a given type are made.
 */
public abstract class UriCursorLoader {
    protected final Context context;
    protected final Uri uri;
    protected final String[] projection;
    protected final String selection;
    protected final String[] selectionArgs;
    protected final String sortOrder;

    protected UriCursorLoader(Context context, Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /**
     * A loader for this query.
     *
     * @param type names what the loader is for
     */
    public abstract BaseContactLoader createLoader(String type);
}
