// Stand-in for the platform chips library's com.android.ex.chips.PhotoManager (Messaging version, not published).
package com.android.ex.chips;

/** Loads a recipient's photo bytes in the background. */
public interface PhotoManager {

    interface PhotoManagerCallback {
        void onPhotoBytesAsynchronouslyPopulated();

        void onPhotoBytesAsyncLoadFailed();
    }

    void populatePhotoBytesAsync(RecipientEntry entry, PhotoManagerCallback callback);
}
