package com.valvovex.mojisms.ui.contact;

import android.graphics.Bitmap;

import com.valvovex.mojisms.util.BitmapLoader;

import java.nio.ByteBuffer;

/**
 * Carries one BitmapLoader result back to the chip and callback it was created for, so each
 * request gets its own instance.
 */
final class PhotoBytesCallback implements BitmapLoader.BitmapCallback {
    private final com.android.ex.chips.RecipientEntry recipient;
    private final com.android.ex.chips.PhotoManager.PhotoManagerCallback callback;

    private PhotoBytesCallback(com.android.ex.chips.RecipientEntry recipient, com.android.ex.chips.PhotoManager.PhotoManagerCallback callback) {
        this.recipient = recipient;
        this.callback = callback;
    }

    public static BitmapLoader.BitmapCallback create(com.android.ex.chips.RecipientEntry recipient,
                                                     com.android.ex.chips.PhotoManager.PhotoManagerCallback callback) {
        return new PhotoBytesCallback(recipient, callback);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap takes the onPhotoBytesAsyncLoadFailed() branch and leaves the recipient's bytes untouched.
        if (bitmap != null) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            // The bytes are set on the recipient before onPhotoBytesAsynchronouslyPopulated() runs, so the callback sees them
            // already stored.
            recipient.setPhotoBytes(byteBuffer.array());
            callback.onPhotoBytesAsynchronouslyPopulated();
        } else {
            callback.onPhotoBytesAsyncLoadFailed();
        }
    }
}
