package com.valvovex.mojisms.datamodel.data;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import com.valvovex.mojisms.datamodel.PhotoSelection;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Lease;

/**
 * Loads the phone's pictures, newest first, for the image picker. Rows have the columns of
 * {@link PhotoSelection#PROJECTION}.
 */
public class MediaLoader extends Lease implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String BINDING_NAME = "binding_name";

    public interface MediaLoadListener {
        /**
         * @param data   the loaded cursor
         * @param cookie the id the load was started with
         */
        void onLoadFinished(MediaLoader loader, Object data, int cookie);
    }

    private final Context context;
    private MediaLoadListener listener;
    private LoaderManager loaderManager;

    public MediaLoader(final Context context, final MediaLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLoaderManager(final LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    /**
     * Starts (or reconnects to) the load with this id for the binding's owner.
     */
    public void initLoader(final int cookie, final DataLoader<MediaLoader> binding,
                           final Bundle args, final MediaLoadListener listener) {
        this.listener = listener;
        final Bundle loaderArgs = args == null ? new Bundle() : new Bundle(args);
        loaderArgs.putString(BINDING_NAME, binding.getName());
        loaderManager.initLoader(cookie, loaderArgs, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return new BoundCursorLoader(context, args.getString(BINDING_NAME));
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (matches(((BoundCursorLoader) loader).bindingName) && listener != null) {
            listener.onLoadFinished(this, cursor, loader.getId());
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        if (matches(((BoundCursorLoader) loader).bindingName) && listener != null) {
            listener.onLoadFinished(this, null, loader.getId());
        }
    }

    @Override
    protected void onRelease() {
        listener = null;
    }

    private static class BoundCursorLoader extends CursorLoader {
        final String bindingName;

        BoundCursorLoader(final Context context, final String bindingName) {
            super(context, PhotoSelection.CONTENT_URI, PhotoSelection.PROJECTION,
                    PhotoSelection.IMAGE_SELECTION, null,
                    android.provider.MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            this.bindingName = bindingName;
        }
    }
}
