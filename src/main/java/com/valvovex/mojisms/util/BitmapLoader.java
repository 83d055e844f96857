/*
 * Loads a bitmap from a Uri through Glide at a requested width and height, either blocking until
 * it is ready or handing it to a callback later.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Helpers for loading bitmaps through Glide
 */
public class BitmapLoader {
    /**
     * Blocks the calling thread on Glide's future until decoding finishes; any exception is logged
     * and null is returned instead.
     */
    public static Bitmap loadBitmapSync(final Context context, final Uri uri, final int width, final int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(uri)
                    .asBitmap()
                    .into(width, height)
                    .get();
        } catch (Exception e) {
            timber.log.Timber.e(e, "getBitmapSync error");
        }

        return bitmap;
    }

    public interface BitmapCallback {
        void onBitmapLoaded(final Bitmap bitmap);
    }

    /**
     * Returns at once; the callback runs only when Glide delivers a bitmap, so nothing calls it if
     * the load fails.
     */
    public static void loadBitmap(final Context context, final Uri uri, final int width, final int height, final BitmapCallback callback) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onBitmapLoaded(resource);
                    }
                });
    }
}
