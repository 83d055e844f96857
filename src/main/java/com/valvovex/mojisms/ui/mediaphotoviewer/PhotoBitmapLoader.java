/*
 * Loads one photo as a drawable in the background for the pager's fragments. An existing file path
 * goes through FileImage, anything else is parsed as a uri for ImageDescriptor, both are capped at
 * PhotoViewController.sMaxPhotoSize, and MediaCache.loadSync fetches the LoadedMedia. The loader
 * keeps that media and the last delivered drawable, replays the drawable on restart, and reloads
 * only when content has changed or no media is held. Results carry status 0 with a drawable on
 * success and status 1 on failure. A reset cancels any load and releases both.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.v4.content.AsyncTaskLoader;

import com.valvovex.mojisms.datamodel.image.FileImage;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.datamodel.image.LoadedMedia;
import com.valvovex.mojisms.datamodel.image.MediaCache;
import com.valvovex.mojisms.datamodel.image.MediaRequest;

import java.io.File;

public class PhotoBitmapLoader extends AsyncTaskLoader<com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult> implements com.android.ex.photo.loaders.PhotoBitmapLoaderInterface {
    /**
     * Media from the last successful load. It is released before being replaced, and on a miss or
     * a reset.
     */
    private LoadedMedia dataModel;
    private String uri;
    /**
     * The last drawable handed out. onStartLoading replays it, and it is destroyed when a
     * different one replaces it.
     */
    private Drawable drawable;

    public PhotoBitmapLoader(Context context, String uri) {
        super(context);
        this.uri = uri;
    }

    @Override
    public void setPhotoUri(String uri) {
        this.uri = uri;
    }

    public com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult loadDrawable() {
        final com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult res = new com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult();
        final Context context = getContext();
        // A missing context or uri fails at once with status 1, before any file check.
        if (context == null || uri == null) {
            res.status = 1;
            return res;
        }

        //Load data from uri
        MediaRequest request;
        File file = new File(this.uri);
        if (file.exists()) {
            request = new FileImage(this.uri,
                    com.android.ex.photo.PhotoViewController.sMaxPhotoSize, com.android.ex.photo.PhotoViewController.sMaxPhotoSize, true, false, false)
                    .buildSyncRequest(context);
        } else {
            int mWidthLimit = 0;
            int mHeightLimit = 0;
            int synchronousTimeoutInMillis = 0;
            request = new ImageDescriptor(Uri.parse(this.uri),
                    com.android.ex.photo.PhotoViewController.sMaxPhotoSize, com.android.ex.photo.PhotoViewController.sMaxPhotoSize, true,
                    false, false, mWidthLimit, mHeightLimit, synchronousTimeoutInMillis)
                    .buildSyncRequest(context);
        }

        //Try synchronous load
        LoadedMedia dataModel = (LoadedMedia) MediaCache.getInstance().loadSync(request);

        // A miss also releases any media held from an earlier load. The shown drawable is left to
        // the main thread.
        if(dataModel != null) {
            setDataModel(dataModel);
            res.status = 0;
            // this.dataModel is the media just loaded, because setDataModel stored it.
            res.drawable = this.dataModel.getDrawable(context.getResources());
            return res;
        } else {
            releaseDataModel();
            res.status = 1;
            return res;
        }

    }

    public void deliverDrawableResult(com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult result) {
        final Drawable resultDrawable = (result != null) ? result.drawable : null;

        // After a reset the result has no receiver, so its drawable is destroyed instead of kept.
        if (isReset()) {
            destroyDrawable(resultDrawable);
        } else {
            // The held drawable is destroyed only when a different one replaces it, so replaying
            // the same drawable from onStartLoading keeps it alive.
            if (this.drawable != resultDrawable) {
                destroyDrawable(this.drawable);
            }
            this.drawable = resultDrawable;

            // A stopped loader keeps the drawable but delivers nothing until it is started again.
            if (isStarted()) {
                super.deliverResult(result);
            }
        }
    }

    @Override
    public void deliverResult(com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult data) {
        deliverDrawableResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (drawable != null) {
            com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult result = new com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult();
            result.status = 0;
            result.drawable = drawable;
            deliverDrawableResult(result);
        }

        // takeContentChanged comes first so its flag is always consumed. With no media held, as on
        // the first start, a load is forced.
        if (takeContentChanged() || dataModel == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    public void cancelDrawableResult(com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult result) {
        // The drawable of a cancelled load is never shown, so it is destroyed after the base
        // handling.
        super.onCanceled(result);

        if (result != null) {
            destroyDrawable(result.drawable);
        }
    }

    @Override
    public void onCanceled(com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult result){
        cancelDrawableResult(result);
    }

    @Override
    protected void onReset() {
        // Any pending load is cancelled through onStopLoading() before the held media is released.
        super.onReset();

        // Ensure the loader is stopped.
        onStopLoading();

        releaseResources();
    }

    @Override
    public com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult loadInBackground() {
        return loadDrawable();
    }

    /**
     * Only a FrameSequenceDrawable that is not yet destroyed is torn down. Other drawables and
     * null are left as they are.
     */
    private static void destroyDrawable(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof FrameSequenceDrawable) {
                final FrameSequenceDrawable animatedDrawable = (FrameSequenceDrawable) drawable;
                if (! animatedDrawable.isDestroyed()) {
                    animatedDrawable.destroy();
                }
            }
        }
    }

    private void setDataModel(LoadedMedia newDataModel) {
        // Loading the same LoadedMedia again keeps it. A different one first releases the previous
        // media.
        if (dataModel != newDataModel) {
            releaseDataModel();
            dataModel = newDataModel;
        }
    }

    private void releaseResources() {
        // The field is cleared too, so a later onStartLoading has nothing stale to replay, and
        // then the media is dropped.
        destroyDrawable(drawable);
        drawable = null;
        releaseDataModel();
    }

    private void releaseDataModel() {
        if (dataModel != null) {
            dataModel.release();
        }
        // Set to null even when it was already null, so onStartLoading sees no media and forces a
        // fresh load.
        dataModel = null;
    }
}
