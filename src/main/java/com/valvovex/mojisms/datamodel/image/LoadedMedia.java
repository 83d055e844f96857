package com.valvovex.mojisms.datamodel.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A decoded image. Its bitmap is recycled by {@link #release()}; drawables taken before must no
 * longer be drawn after that.
 */
public class LoadedMedia {
    private Bitmap bitmap;

    public LoadedMedia(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * A drawable of the image; null after release.
     */
    public Drawable getDrawable(final Resources resources) {
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    public Drawable toDrawable(final Resources resources) {
        return getDrawable(resources);
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
