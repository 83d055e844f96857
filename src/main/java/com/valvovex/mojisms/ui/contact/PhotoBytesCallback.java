package com.valvovex.mojisms.ui.contact;

import android.graphics.Bitmap;

import com.valvovex.mojisms.util.BitmapLoader;

import java.nio.ByteBuffer;

/**
 * Carries one BitmapLoader result back to the chip and callback it was created for, so each
 * request gets its own instance.
 */
final class PhotoBytesCallback implements BitmapLoader.BitmapCallback {
    private final com.android.ex.chips.i_2 recipient;
    private final com.android.ex.chips.d_2.a_2 callback;

    private PhotoBytesCallback(com.android.ex.chips.i_2 recipient, com.android.ex.chips.d_2.a_2 callback) {
        this.recipient = recipient;
        this.callback = callback;
    }

    public static BitmapLoader.BitmapCallback create(com.android.ex.chips.i_2 recipient,
                                                     com.android.ex.chips.d_2.a_2 callback) {
        return new PhotoBytesCallback(recipient, callback);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap takes the k() branch and leaves the recipient's bytes untouched.
        if (bitmap != null) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            // The bytes are set on the recipient before j() runs, so the callback sees them
            // already stored.
            recipient.a(byteBuffer.array());
            callback.j();
        } else {
            callback.k();
        }
    }
}
