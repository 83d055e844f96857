package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;

import com.valvovex.mojisms.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Draws a sticker read from a URI at a fixed pixel size. getDrawable opens the URI through the
 * content resolver, decodes it and closes the stream. It then sets the bounds to (0, 0, width,
 * height), so the span takes exactly width by height pixels.
 */
final class StickerSpan extends DynamicDrawableSpan {

    private final int width, height;
    private final Context context;
    private final Uri uri;

    private Drawable drawable;

    StickerSpan(Context context, Uri uri, int width, int height) {
        this.context = context;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        // The image is loaded only once. Later calls reuse it, so a file that appears after a
        // failed load is not picked up by this span.
        if (drawable == null) {
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                try {
                    drawable = Drawable.createFromStream(is, null);
                } finally {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (FileNotFoundException e) {
                // If the file cannot be opened or decoded, R.drawable.q2 is used instead. Only
                // FileNotFoundException is handled here.
                timber.log.Timber.d(e, "get drawable failed");
            }
            if (drawable == null) {
                drawable = context.getResources().getDrawable(R.drawable.q2);
            }
            // The bounds are set on the fallback drawable too, so it takes the same size as a real
            // sticker.
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}
