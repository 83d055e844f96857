/*
 * Base type for list items that report changes and errors to a single listener while the item's
 * lease is held. setListener is ignored when the lease is not held, both notify methods do nothing
 * without a held lease and a listener, and onRelease drops the listener.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.Intent;
import android.net.Uri;

import com.valvovex.mojisms.datamodel.lease.Lease;

public abstract class DataItem extends Lease {
    public interface Listener {
        void onItemChanged(DataItem item);
        void onItemError(DataItem item, Throwable error);
    }

    private Listener listener;

    public void setListener(final Listener listener) {
        // A listener set before the lease is held is discarded, not kept for later.
        if (isHeld()) {
            this.listener = listener;
        }
    }

    protected void notifyChanged() {
        if (isHeld() && listener != null) {
            listener.onItemChanged(this);
        }
    }

    protected void notifyError(final Throwable error) {
        if (isHeld() && listener != null) {
            listener.onItemError(this, error);
        }
    }

    @Override
    protected void onRelease() {
        listener = null;
    }

    public abstract Uri getUri();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract Intent getIntent();

    public abstract long getTimestamp();

    public abstract String getSender();

    public abstract String getPreview();
}
