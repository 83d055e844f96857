/*
 * Loads an InfoGroup asynchronously from one source URI through MediaCache and presents it as a
 * data item. acquire binds a request for that URI and starts the load. The result arrives either
 * in onItemLoaded, which retains the group and changes the subtitle, or in onItemError, which sets
 * an error subtitle and reports the failure. release unbinds the request and releases the group,
 * so acquire and release must be paired.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.media.BindableRequest;
import com.valvovex.mojisms.datamodel.media.DataLoader;
import com.valvovex.mojisms.datamodel.image.InfoGroup;
import com.valvovex.mojisms.datamodel.image.InfoItem;
import com.valvovex.mojisms.datamodel.image.MediaCache;
import com.valvovex.mojisms.datamodel.media.ResourceDescriptor;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Preconditions;

import java.util.List;

/**
 * Item data backed by a resource that is loaded asynchronously from a uri
 */
public class ImageSource extends DataItem
        implements MediaCache.ComponentController<InfoGroup> {
    private final Context context;
    private final Uri uri;
    private String title;

    /**
     * Fallback URI built from AvatarUris with all inputs null; getUri returns it whenever there is
     * not exactly one loaded item.
     */
    private static final Uri DEFAULT_URI = AvatarUris.resolve(null, null, null, null);

    public ImageSource(final Context context, final ImageData data) {
        this(context, data.getUri());
        Preconditions.checkState(data.isValid());
    }

    public ImageSource(final Context context, final Uri uri) {
        this.context = context;
        // The subtitle starts as this string and is replaced in onItemLoaded or onItemError.
        title = this.context.getString(R.string.gg);
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        // With one loaded item, that item's URI is used; with several, or before loading finishes,
        // the shared default is returned.
        if (hasSelection()) {
            final List<InfoItem> items = selectedItem.getItems();
            // A loaded group must not be empty; an empty one fails this check instead of falling
            // through.
            Preconditions.checkState(items.size() > 0);
            if (items.size() == 1) {
                return items.get(0).getUri();
            }
        }
        return DEFAULT_URI;
    }

    @Override
    public String getTitle() {
        if (hasSelection()) {
            final List<InfoItem> items = selectedItem.getItems();
            Preconditions.checkState(items.size() > 0);
            if (items.size() == 1) {
                return items.get(0).getName();
            }
            // With several items the title is a plural string formatted with the count, for
            // example 3 for a three-item group.
            return context.getResources().getQuantityString(R.plurals.v,
                    items.size(), items.size());
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        return title;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public long getTimestamp() {
        return -1;
    }

    @Override
    public String getSender() {
        return null;
    }

    @Override
    public String getPreview() {
        return null;
    }

    /**
     * Holds the pending load request; it is bound in acquire, unbound in release, and checked in
     * both load callbacks.
     */
    private final com.valvovex.mojisms.datamodel.lease.DataLoader<BindableRequest<InfoGroup>> selectionHolder =
            Reference.fromValue(this);

    /**
     * The loaded group, retained from onItemLoaded until release.
     */
    private InfoGroup selectedItem;

    public InfoGroup getSelectedItem() {
        return hasSelection() ? selectedItem : null;
    }

    /**
     * Returns the source URI, not an item's URI, and only once a group has loaded while held.
     */
    public Uri getSelectedUri() {
        return hasSelection() ? uri : null;
    }

    public boolean hasSelection() {
        return isHeld() && selectedItem != null;
    }

    @Override
    public void acquire(final String key) {
        super.acquire(key);
        selectionHolder.bind(new ResourceDescriptor(uri).createRequest(context, this));
        MediaCache.getInstance().load(selectionHolder.getData());
    }

    @Override
    public void release(final String key) {
        super.release(key);
        // Releases the retained group and clears it, so a later acquire can load again without
        // tripping the null check in onItemLoaded.
        selectionHolder.unbind();

        if (selectedItem != null) {
            selectedItem.release();
            selectedItem = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ImageSource) {
            final ImageSource other = (ImageSource) obj;
            return this.uri.equals(other.uri);
        }
        return false;
    }

    @Override
    public void onItemLoaded(final DataLoader<InfoGroup> dataLoader,
                             final InfoGroup data, final boolean immediateData) {
        // Only one group may be delivered per acquire; a second delivery without a release fails
        // this check.
        Preconditions.checkState(selectedItem == null);
        selectionHolder.ensureBound();
        title = context.getString(R.string.lr);
        selectedItem = data;
        // Retains the group so it stays valid until release balances this call.
        selectedItem.retain();

        notifyChanged();
    }

    @Override
    public void onItemError(final DataLoader<InfoGroup> dataLoader,
                            final Throwable exception) {
        selectionHolder.ensureBound();

        // An error leaves selectedItem null, so hasSelection stays false and getTitle returns
        // null.
        title = context.getString(R.string.fn);
        notifyError(exception);
    }
}
