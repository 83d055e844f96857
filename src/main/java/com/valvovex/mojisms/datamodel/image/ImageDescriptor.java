package com.valvovex.mojisms.datamodel.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * An image to load from a uri, scaled down to about the desired size (-1 for no limit).
 */
public class ImageDescriptor extends MediaDescriptor {
    public final Uri uri;
    public final int desiredWidth;
    public final int desiredHeight;
    /**
     * The image's own size when known, else -1.
     */
    public int sourceWidth;
    public int sourceHeight;
    /**
     * The decoded image may be kept smaller than its source.
     */
    public final boolean canCompress;
    /**
     * The image must not be kept in the disk cache.
     */
    public final boolean skipDiskCache;
    /**
     * A limit of the loading time.
     */
    public final int timeoutMillis;

    public ImageDescriptor(final Uri uri, final int desiredWidth, final int desiredHeight) {
        this(uri, desiredWidth, desiredHeight, -1, -1, true, false, false, 0, 0, 0);
    }

    public ImageDescriptor(final Uri uri, final int desiredWidth, final int desiredHeight,
                           final boolean canCompress, final boolean skipDiskCache,
                           final boolean cropToCircle, final int limitWidth,
                           final int limitHeight, final int timeoutMillis) {
        this(uri, desiredWidth, desiredHeight, -1, -1, canCompress, skipDiskCache, cropToCircle,
                limitWidth, limitHeight, timeoutMillis);
    }

    public ImageDescriptor(final Uri uri, final int desiredWidth, final int desiredHeight,
                           final int sourceWidth, final int sourceHeight,
                           final boolean canCompress, final boolean skipDiskCache,
                           final boolean cropToCircle, final int limitWidth,
                           final int limitHeight, final int timeoutMillis) {
        this.uri = uri;
        this.desiredWidth = desiredWidth;
        this.desiredHeight = desiredHeight;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.canCompress = canCompress;
        this.skipDiskCache = skipDiskCache;
        this.cropToCircle = cropToCircle;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Called with the image's real size once it was decoded.
     */
    public void updateSize(final int width, final int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    /**
     * A loader that decodes the image.
     */
    public DataLoader<LoadedMedia> createLoader(final Context context) {
        return new DataLoader<LoadedMedia>() {
            @Override
            public LoadedMedia getData() {
                return decode(context);
            }
        };
    }

    public DataLoader<LoadedMedia> load(final Context context) {
        return createLoader(context);
    }

    public MediaRequest<LoadedMedia> buildSyncRequest(final Context context) {
        return new MediaRequest<>(createLoader(context));
    }

    /**
     * The stream the image is read from.
     */
    protected InputStream openStream(final Context context) throws IOException {
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Decodes the image, sampled down by powers of two while it stays at least the desired size.
     */
    LoadedMedia decode(final Context context) {
        try {
            final BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = openStream(context);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            updateSize(bounds.outWidth, bounds.outHeight);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (canCompress && desiredWidth > 0 && desiredHeight > 0) {
                while (bounds.outWidth / (options.inSampleSize * 2) >= desiredWidth
                        && bounds.outHeight / (options.inSampleSize * 2) >= desiredHeight) {
                    options.inSampleSize *= 2;
                }
            }
            in = openStream(context);
            if (in == null) {
                return null;
            }
            try {
                final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                return bitmap == null ? null : new LoadedMedia(bitmap);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            Timber.e(e, "decoding %s failed", uri);
            return null;
        }
    }
}
