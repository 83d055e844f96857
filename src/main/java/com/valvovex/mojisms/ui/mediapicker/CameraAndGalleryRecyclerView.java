/*
 * RecyclerView of gallery items that keeps a multi-selection keyed by content URI and reports each
 * change to a SelectionListener host. Grid items call onItemClick, which toggles the item, because
 * isSelectionMode always returns true. Draft message events with attachment changes drop any
 * selection whose URI is no longer an attachment. setHostInterface and setDraftMessageDataModel
 * must be called before clicks or draft events arrive, since neither field is null-checked. The
 * selection survives a state save and restore through the SelectionState parcel.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.valvovex.mojisms.datamodel.lease.GuardedReference;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.MediaStoreCursor;
import com.valvovex.mojisms.ui.StatefulView;
import com.valvovex.mojisms.util.MimeTypes;
import com.valvovex.mojisms.util.Preconditions;

import java.util.Iterator;
import java.util.Map;

public class CameraAndGalleryRecyclerView extends RecyclerView implements DraftMessage.DraftMessageListener, StatefulView, GalleryGridItemView.GalleryItemListener {


    /**
     * ensureBound is checked against this reference on every draft callback.
     */
    private GuardedReference<DraftMessage> mDraftMessageStore;
    /**
     * Keyed by URI, so each item is selected at most once; the value order is the order written
     * when saving.
     */
    private final ArrayMap<Uri, ImageData> mSelectedItems = new ArrayMap<>();
    private SelectionListener mHostListener;

    public CameraAndGalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHostInterface(SelectionListener selectionListener) {
        this.mHostListener = selectionListener;
    }

    public void setDraftMessageDataModel(Reference<DraftMessage> draftMessageDataModel) {
        // Wraps the reference and registers this view as a listener, so draft changes reach
        // pruneStaleSelections.
        mDraftMessageStore = Reference.guard(draftMessageDataModel);
        mDraftMessageStore.get().addListener(this);
    }

    @Override
    public void onItemClick(View view, MediaStoreCursor mediaItem, boolean isSelected) {
        // Items with unsupported mime types are logged and ignored.
        if (MimeTypes.isSupported(mediaItem.getMimeType())) {
            final Rect bounds = new Rect();
            // The clicked cell's on-screen bounds are stored in the ImageData built from the item.
            view.getGlobalVisibleRect(bounds);

            if (isSelectionMode()) {
                toggleSelection(bounds, mediaItem);
            } else {
                mHostListener.onItemSelected(mediaItem.toImageData(bounds));
            }
        } else {
            timber.log.Timber.w("Selected item has invalid contentType %s", mediaItem.getMimeType());
        }
    }

    @Override
    public void onItemLongClick(View view, MediaStoreCursor mediaItem, boolean isSelected) {
    }

    @Override
    public boolean isItemSelected(MediaStoreCursor mediaItem) {
        // Selection is tested by URI only.
        return mSelectedItems.containsKey(mediaItem.getUri());
    }

    int getSelectionCount() {
        return mSelectedItems.size();
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }

    /**
     * A selected item is removed and reported as deselected with its stored ImageData; otherwise a
     * new ImageData is stored and reported as selected.
     */
    private void toggleSelection(final Rect bounds, final MediaStoreCursor mediaItem) {
        Preconditions.checkState(isSelectionMode());
        final boolean isItemSelected = isItemSelected(mediaItem);

        if (isItemSelected) {
            final ImageData imageData = mSelectedItems.remove(mediaItem.getUri());
            mHostListener.onItemDeselected(imageData);
        } else {
            final ImageData imageData = mediaItem.toImageData(bounds);
            mSelectedItems.put(mediaItem.getUri(), imageData);
            mHostListener.onItemSelected(imageData);
        }
        // Re-layout and redraw so the cells show the new check state.
        refreshLayout();
    }

    private void refreshLayout() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraftMessageUpdated(DraftMessage draftMessage, int draftDataChangedFlags) {
        mDraftMessageStore.ensureBound(draftMessage);
        // Bit-mask test: pruning runs only when the ATTACHMENTS_CHANGED bit is set in the flags.
        if ((DraftMessage.ATTACHMENTS_CHANGED & draftDataChangedFlags) == DraftMessage.ATTACHMENTS_CHANGED) {
            pruneStaleSelections();
        }
    }

    @Override
    public void onDraftMessageReplaced(DraftMessage draftMessage) {
        // A replaced draft always prunes, since its attachments may all differ.
        mDraftMessageStore.ensureBound(draftMessage);
        pruneStaleSelections();
    }

    public void onDataLoadStarted() {
    }

    /**
     * Example: if A and B are selected and the draft holds only A, B is removed and
     * onSelectionCleared fires once. The iterator's remove avoids a
     * ConcurrentModificationException, and the host and adapter are notified only if something was
     * removed.
     */
    private void pruneStaleSelections() {
        final Iterator<Map.Entry<Uri, ImageData>> it = mSelectedItems.entrySet().iterator();
        boolean selectionCleared = false;
        while (it.hasNext()) {
            final Map.Entry<Uri, ImageData> entry = it.next();
            if (!mDraftMessageStore.get().containsAttachment(entry.getKey())) {
                it.remove();
                selectionCleared = true;
            }
        }
        if (selectionCleared) {
            mHostListener.onSelectionCleared();
            getAdapter().notifyDataSetChanged();
        }
    }



    @Override
    public Parcelable saveState() {
        return onSaveInstanceState();
    }

    @Override
    public void restoreState(final Parcelable savedState) {
        onRestoreInstanceState(savedState);
        // Redraws so the restored checks become visible.
        refreshLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SelectionState selectionState = new SelectionState(superState);

        // Only the ImageData values are saved; the URI keys are rebuilt from them on restore.
        selectionState.selectedItems = mSelectedItems.values().toArray(new ImageData[mSelectedItems.size()]);
        return selectionState;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // State that is not a SelectionState is passed straight to the superclass.
        if (!(state instanceof SelectionState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SelectionState selectionState = (SelectionState) state;
        super.onRestoreInstanceState(selectionState.getSuperState());

        // Cleared first, so a restore replaces the selection instead of merging into it.
        mSelectedItems.clear();
        for (int i = 0; i < selectionState.selectedItems.length; i++) {
            final ImageData imageData = selectionState.selectedItems[i];
            mSelectedItems.put(imageData.getUri(), imageData);
        }
    }

    /**
     * Parcel layout: the superclass state, then a count, then each ImageData; the read constructor
     * must keep this order.
     */
    public static class SelectionState extends View.BaseSavedState {
        SelectionState(final Parcelable superState) {
            super(superState);
        }

        ImageData[] selectedItems;

        private SelectionState(final Parcel in) {
            super(in);
            final int selectionCount = in.readInt();
            selectedItems = new ImageData[selectionCount];
            for (int i = 0; i < selectionCount; i++) {
                selectedItems[i] = in.readParcelable(ImageData.class.getClassLoader());
            }
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedItems.length);
            for (ImageData imageData : selectedItems) {
                out.writeParcelable(imageData, flags);
            }
        }

        /**
         * Parcelable requires this CREATOR so the framework can rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SelectionState> CREATOR = new Parcelable.Creator<SelectionState>() {
            @Override
            public SelectionState createFromParcel(final Parcel in) {
                return new SelectionState(in);
            }

            @Override
            public SelectionState[] newArray(final int size) {
                return new SelectionState[size];
            }
        };
    }


    /**
     * Host callbacks for each single change and for a bulk removal caused by draft updates.
     */
    public interface SelectionListener {
        void onItemSelected(ImageData imageData);
        void onItemDeselected(ImageData imageData);
        void onSelectionCleared();
    }

}
