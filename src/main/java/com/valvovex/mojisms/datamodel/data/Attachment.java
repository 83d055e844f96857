/*
 * Holds a message attachment whose media is copied into scratch storage on a background task
 * before it is used. create checks the MIME type, and resolveMedia starts the copy and moves state
 * from 0 to 1. The task callbacks then set state to 2 or 3 and report to the DraftMessage listener
 * only while the given key is still current. The state is parceled after the superclass fields and
 * read back in the same order.
 */
package com.valvovex.mojisms.datamodel.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.MimeTypes;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.TaskRunner;

public class Attachment extends MessageData {
    // 0: not started, 1: resolving, 2: resolved, 3: resolution failed
    private int state;

    protected Attachment(final String name, final String mimeType, final Uri uri,
            final int width, final int height, final boolean flush) {
        super(name, mimeType, uri, width, height, flush);
        state = 0;
    }

    public static Attachment fromUri(final String mimeType, final Uri uri) {
        // Passes no name and -1 for both width and height.
        return create(null, mimeType, uri, -1, -1);
    }

    public static Attachment create(final String name, final String mimeType, final Uri uri,
            final int width, final int height) {
        // An unsupported MIME type fails here, before any object is built.
        Preconditions.checkArgument(MimeTypes.isSupported(mimeType));
        return new Attachment(name, mimeType, uri, width, height, false);
    }

    public int getState() {
        return state;
    }

    public void resolveMedia(final DraftMessage listener, final String key) {
        // Only a call in state 0 starts work, so later calls while resolving, after success or
        // after failure do nothing, and a failed attachment is never retried.
        if (state == 0) {
            state = 1;
            final TaskRunner<Void, Void, MessageData> task =
                    new TaskRunner<Void, Void, MessageData>(60000L, true) {
                @Override
                protected MessageData runInBackground(final Void... data) {
                    final Uri assetUri = AssetUris.copyToScratch(getUri());
                    // A null copy result becomes a null task result, which onMediaLoaded treats as
                    // failure (state 3).
                    if (assetUri != null) {
                        return MessageData.createImage(getName(), getMimeType(), assetUri,
                                getWidth(), getHeight());
                    }
                    return null;
                }

                @Override
                protected void onCancelled() {
                    Logger2.debug("MojiApp", "Timeout while retrieving media");
                    state = 3;
                    // The key check drops callbacks meant for a draft that has since moved on.
                    if (listener.isCurrent(key)) {
                        listener.onAttachmentFailed(Attachment.this);
                    }
                }

                @Override
                protected void onPostExecute(final MessageData data) {
                    onMediaLoaded(data);
                }

                protected void onMediaLoaded(final MessageData result) {
                    if (result != null) {
                        state = 2;
                        if (listener.isCurrent(key)) {
                            listener.onAttachmentLoaded(result, Attachment.this);
                        } else {
                            // No listener takes this result, so it is released here.
                            result.release();
                        }
                    } else {
                        state = 3;
                        if (listener.isCurrent(key)) {
                            // On failure the listener hears cleared first, then failed.
                            listener.onAttachmentCleared(Attachment.this);
                            listener.onAttachmentFailed(Attachment.this);
                        }
                    }
                }
            };
            task.executeOnThreadPool();
        }
    }

    protected Attachment(final Parcel source) {
        super(source);
        // State must be read after the superclass fields, in the same order writeToParcel writes
        // them.
        state = source.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(state);
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(final Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(final int size) {
            return new Attachment[size];
        }
    };
}
