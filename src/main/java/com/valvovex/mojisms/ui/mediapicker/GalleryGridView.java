/*
 * Grid of gallery thumbnails that keeps a multi-selection keyed by content Uri and reports each
 * change to a GalleryGridHost. Clicks arrive through onItemClick. In selection mode, toggleItem
 * adds or removes the item and calls the host; otherwise the item goes straight to
 * host.onItemSelected. The view also listens to a DraftMessage, and when the draft changes or is
 * replaced, pruneSelection drops selected Uris the draft no longer contains. The selection and the
 * mode flag survive view state saving through GalleryGridSavedState. setHostInterface and
 * setDraftMessageDataModel must be called before clicks or draft callbacks arrive, because those
 * paths dereference host and draftMessageStore without null checks.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.valvovex.mojisms.datamodel.lease.GuardedReference;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.MediaStoreCursor;
import com.valvovex.mojisms.ui.StatefulView;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.MimeTypes;
import com.valvovex.mojisms.util.Preconditions;

import java.util.Iterator;
import java.util.Map;

public class GalleryGridView extends BaseGridView implements DraftMessage.DraftMessageListener, StatefulView, GalleryGridItemView.GalleryItemListener {
    private GalleryGridHost host;
    /**
     * Holds the current draft; each draft callback overwrites it with the message it receives
     * before pruning.
     */
    private GuardedReference<DraftMessage> draftMessageStore;

    /**
     * Starts true and is changed only by onRestoreInstanceState, so isSelectionMode reports true
     * until a saved state says otherwise.
     */
    private boolean multiSelect = true;
    /**
     * Keys are the cursor Uris checked by isItemSelected. Saved state keeps only the values, and
     * restore rebuilds each key from the ImageData's own getUri().
     */
    private final ArrayMap<Uri, ImageData> selectedItems = new ArrayMap<>();

    public GalleryGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHostInterface(final GalleryGridHost host) {
        this.host = host;
    }

    public void setDraftMessageDataModel(final Reference<DraftMessage> draftMessageRef) {
        draftMessageStore = Reference.guard(draftMessageRef);
        // Registers this view so that onDraftMessageUpdated and onDraftMessageReplaced fire; both
        // read draftMessageStore, which is assigned on the line above.
        draftMessageStore.get().addListener(this);
    }

    @Override
    public void onItemClick(View view, MediaStoreCursor data, boolean longClick) {
        // An empty cursor item clears the host's selection without any mime check.
        if (data.isEmpty()) {
            host.onSelectionCleared();
            return;
        }

        if (MimeTypes.isSupported(data.getMimeType())) {
            final Rect boundingBox = new Rect();
            // The cell's visible rectangle in screen coordinates becomes the origin stored in the
            // ImageData.
            view.getGlobalVisibleRect(boundingBox);

            if (isSelectionMode()) {
                toggleItem(boundingBox, data);
            } else {
                host.onItemSelected(data.toImageData(boundingBox));
            }
        } else {
            // Unsupported mime types are only logged; neither the host nor the selection is
            // touched.
            Logger2.debug("MojiApp", "Selected item has invalid contentType " + data.getMimeType());
        }

    }

    @Override
    public void onItemLongClick(View view, MediaStoreCursor data, boolean toggle) {
    }

    @Override
    public boolean isItemSelected(final MediaStoreCursor item) {
        return selectedItems.containsKey(item.getUri());
    }

    int getSelectionCount() {
        return selectedItems.size();
    }

    @Override
    public boolean isSelectionMode() {
        return multiSelect;
    }

    private void toggleItem(final Rect boundingBox, final MediaStoreCursor mediaStoreCursor) {
        // Precondition: toggling is only legal in selection mode, and onItemClick only calls this
        // after checking isSelectionMode.
        Preconditions.checkState(isSelectionMode());
        if (isItemSelected(mediaStoreCursor)) {
            // remove returns the stored ImageData, so the host is given the same object it
            // received on selection.
            final ImageData imageData = selectedItems.remove(mediaStoreCursor.getUri());
            host.onItemDeselected(imageData);
        } else {
            final ImageData imageData = mediaStoreCursor.toImageData(boundingBox);
            selectedItems.put(mediaStoreCursor.getUri(), imageData);
            host.onItemSelected(imageData);
        }
        // Redraws the cells so each one re-queries isItemSelected and shows the new state.
        invalidateViews();
    }

    @Override
    public void onDraftMessageUpdated(DraftMessage message, int what) {
        draftMessageStore.set(message);
        // Prunes only when every bit of CHANGE_MASK is set in what; an update carrying just some
        // of those bits leaves the selection alone.
        if ((DraftMessage.CHANGE_MASK & what) == DraftMessage.CHANGE_MASK) {
            pruneSelection();
        }
    }

    @Override
    public void onDraftMessageReplaced(DraftMessage message) {
        draftMessageStore.set(message);
        // A replaced draft always triggers a prune, whatever changed.
        pruneSelection();
    }

    @Override
    public void onDataSetChanged() {
    }

    // Drops selected items whose uri is no longer part of the draft.
    private void pruneSelection() {
        boolean removedOne = false;

        // Entries are removed through the iterator so that the traversal stays valid while the map
        // shrinks.
        final Iterator<Map.Entry<Uri, ImageData>> itr = selectedItems.entrySet().iterator();
        while (itr.hasNext()) {
            final Map.Entry<Uri, ImageData> entry = itr.next();
            if (!draftMessageStore.get().containsUri(entry.getKey())) {
                itr.remove();
                removedOne = true;
            }
        }

        // The host is told once per prune, however many entries went; when nothing was removed,
        // there is no callback and no redraw.
        if (removedOne) {
            host.onSelectionRefreshed();
            invalidateViews();
        }
    }

    @Override
    public Parcelable saveState() {
        return onSaveInstanceState();
    }

    @Override
    public void restoreState(final Parcelable state) {
        // Redraws so the thumbnails reflect the selection that was just restored.
        onRestoreInstanceState(state);
        invalidateViews();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final GalleryGridSavedState state = new GalleryGridSavedState(parcelable);
        state.multiSelect = multiSelect;
        // Only the ImageData values are saved; their Uri keys are derived again on restore.
        state.selectedItems = selectedItems.values().toArray(new ImageData[selectedItems.size()]);
        return state;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // A state this class did not write goes to the superclass unchanged, and the current
        // selection and mode are kept.
        if (!(state instanceof GalleryGridSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final GalleryGridSavedState restored = (GalleryGridSavedState) state;
        super.onRestoreInstanceState(restored.getSuperState());

        multiSelect = restored.multiSelect;
        // Clearing first makes the restored selection replace the current one rather than merge
        // with it.
        selectedItems.clear();
        for (int i = 0; i < restored.selectedItems.length; i++) {
            final ImageData image = restored.selectedItems[i];
            selectedItems.put(image.getUri(), image);
        }
    }

    /**
     * Parcel layout: the superclass state, then multiSelect as an int, then the item count, then
     * that many ImageData parcelables.
     */
    public static class GalleryGridSavedState extends BaseSavedState {
        public static final Creator<GalleryGridSavedState> CREATOR = new Creator<GalleryGridSavedState>() {
            @Override
            public GalleryGridSavedState createFromParcel(final Parcel in) {
                return new GalleryGridSavedState(in);
            }

            @Override
            public GalleryGridSavedState[] newArray(final int size) {
                return new GalleryGridSavedState[size];
            }
        };

        boolean multiSelect;
        ImageData[] selectedItems;

        GalleryGridSavedState(final Parcelable parcelable) {
            super(parcelable);
        }

        private GalleryGridSavedState(final Parcel in) {
            super(in);
            // Reads must mirror writeToParcel's order exactly, or every later field is misread.
            multiSelect = in.readInt() == 1;
            final int size = in.readInt();
            selectedItems = new ImageData[size];
            for (int i = 0; i < size; i++) {
                // ImageData's class loader is needed so the parcel can instantiate that class.
                final ImageData image = in.readParcelable(ImageData.class.getClassLoader());
                selectedItems[i] = image;
            }
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // The boolean is stored as 1 for true and 0 for false, matching the == 1 test on read.
            dest.writeInt(multiSelect ? 1 : 0);
            dest.writeInt(selectedItems.length);
            for (final ImageData uri : selectedItems) {
                dest.writeParcelable(uri, flags);
            }
        }
    }

    /**
     * Callbacks through which the grid reports selection changes to whatever hosts it.
     */
    public interface GalleryGridHost {

        void onSelectionCleared();

        void onItemSelected(ImageData item);

        void onSelectionRefreshed();

        void onItemDeselected(ImageData item);
    }

}
