package com.valvovex.mojisms.ui.photoviewer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.v4.content.AsyncTaskLoader;

import com.android.ex.photo.PhotoViewController;
import com.valvovex.mojisms.datamodel.image.DataLoader;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.datamodel.image.LoadedMedia;
import com.valvovex.mojisms.util.BitmapUtils;

/**
 * Loader for photo drawables.
 *
 */
public class PhotoDrawableLoader extends AsyncTaskLoader
                                         implements com.android.ex.photo.loaders.PhotoBitmapLoaderInterface  {
    /**
     * Uri to the image data
     */
    private String uri;

    /**
     * Drawable for image
     */
    private Drawable drawable;

    /**
     * Original resource
     */
    private LoadedMedia loadedResource;

    /**
     * Basic constructor
     * @param context - Needs a valid context
     * @param photoUri - Uri to the photo
     */
    public PhotoDrawableLoader(Context context, String photoUri) {
        super(context);
        this.uri = photoUri;
    }

    @Override
    public void deliverResult(Object data) {
        // The cast assumes the result is a BitmapResult or null; deliverPhoto accepts null.
        deliverPhoto((com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult) data);
    }

    @Override
    public Object loadInBackground() {
        return loadPhoto();
    }

    @Override
    public void onCanceled(Object data) {
        handleCanceled((com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult) data);
    }

    @Override
    public void setPhotoUri(String photoUri) {
        this.uri = photoUri;
    }

    public com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult loadPhoto() {
        // Default to error (status 1); status 0 means success
        final com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult response
                = new com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult();
        response.status = 1;

        // Load the photo from the Uri (if possible)
        final Context context = getContext();
        // Without a context or a uri the response keeps status 1 and no drawable.
        if (context != null && uri != null) {
            // Load the image
            ImageDescriptor descriptor = new ImageDescriptor(Uri.parse(this.uri), PhotoViewController.sMaxPhotoSize, PhotoViewController.sMaxPhotoSize, true, false, false, 0, 0, 0);
            DataLoader<LoadedMedia> loader = descriptor.load(context);
            LoadedMedia loadedMedia = BitmapUtils.decode(context, Uri.parse(this.uri), loader.getData());
            // A failed decode also keeps status 1, so callers see an error and a null drawable.
            if(loadedMedia != null) {
                loadedResource = loadedMedia;
                response.status = 0;
                response.drawable = loadedMedia.toDrawable(context.getResources());
            }
        }

        return response;
    }

    public void deliverPhoto(com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult response) {
        final Drawable newData;
        if (response != null) {
            newData = response.drawable;
        } else {
            newData = null;
        }

        // A reset loader keeps nothing, so the new drawable is destroyed here instead of leaking.
        if (isReset()) {
            // A result came in while the loader is reset
            releaseDrawable(newData);
            return;
        }
        // Cached even while stopped, so the next start can deliver it again without decoding.
        final Drawable oldDrawable = drawable;
        drawable = newData;

        // Only a started loader passes the result on to its client.
        if (isStarted()) {
            super.deliverResult(response);
        }

        if (oldDrawable != newData) {
            releaseDrawable(oldDrawable);
        }
    }

    @Override
    protected void onStartLoading() {
        if (drawable != null) {
            // If we currently have a result available, deliver it
            // immediately.
            com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult response = new com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult();
            response.status = 0;
            response.drawable = drawable;
            deliverPhoto(response);
        }

        // Runs after any cached delivery, so a cached image can show first and then be replaced by
        // the fresh load. A load cancelled by a stop keeps its media but no drawable, so it runs
        // again.
        if (takeContentChanged() || drawable == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancel the load if one is running
        cancelLoad();
    }

    /**
     * Nobody receives a cancelled result, so its drawable is destroyed here.
     */
    public void handleCanceled(com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult response) {
        // Release the drawable of a cancelled load
        super.onCanceled(response);
        if (response != null) {
            releaseDrawable(response.drawable);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Cancels any running load before releasing what this loader holds.
        onStopLoading();
        releaseResources();
    }

    /**
     * Releases the drawable
     * @param drawable - The drawable
     */
    private void releaseDrawable(Drawable drawable) {
        // Only FrameSequenceDrawable is destroyed. The isDestroyed check keeps destroy from
        // running twice on a drawable released by both the cancel and reset paths.
        if (drawable != null && drawable instanceof FrameSequenceDrawable) {
            if(!((FrameSequenceDrawable) drawable).isDestroyed()) {
                ((FrameSequenceDrawable) drawable).destroy();
            }
        }
    }

    /**
     * Releases all previous drawable resources
     */
    private void releaseResources() {
        releaseDrawable(drawable);
        drawable = null;
        if(loadedResource != null) {
            loadedResource.release();
        }
        // Both fields end up null, so a second reset releases nothing again.
        loadedResource = null;
    }
}
