// Stand-in for the platform chips library's com.android.ex.chips.BaseRecipientAdapter (Messaging version, not published).
package com.android.ex.chips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dropdown adapter of recipient entries. Subclasses supply the Filter that finds the entries
 * (handing them to updateEntries) and the address lookup; rows are drawn by the
 * DropdownChipLayouter.
 */
public abstract class BaseRecipientAdapter extends BaseAdapter
        implements Filterable, PhotoManager.PhotoManagerCallback {

    private final Context mContext;
    private final int mPreferredMaxResultCount;
    private PhotoManager mPhotoManager;
    private DropdownChipLayouter mDropdownChipLayouter;
    private List<RecipientEntry> mEntries = Collections.emptyList();
    /** The text the shown entries were found for. */
    protected CharSequence mCurrentConstraint;

    public BaseRecipientAdapter(Context context, int preferredMaxResultCount, int queryMode) {
        mContext = context;
        mPreferredMaxResultCount = preferredMaxResultCount;
    }

    public Context getContext() {
        return mContext;
    }

    public void setPhotoManager(PhotoManager photoManager) {
        mPhotoManager = photoManager;
    }

    public void setDropdownChipLayouter(DropdownChipLayouter dropdownChipLayouter) {
        mDropdownChipLayouter = dropdownChipLayouter;
    }

    /** Whether rows show the address even when the contact has a name. */
    public boolean forceShowAddress() {
        return false;
    }

    /** Looks up the recipients of the given addresses and reports those found. */
    public abstract void getMatchingRecipients(ArrayList<String> inAddresses,
            RecipientAlternatesAdapter.RecipientMatchCallback callback);

    /** Shows entries, at most the preferred result count. */
    protected void updateEntries(List<RecipientEntry> newEntries) {
        mEntries = newEntries.size() > mPreferredMaxResultCount
                ? new ArrayList<>(newEntries.subList(0, mPreferredMaxResultCount)) : newEntries;
        notifyDataSetChanged();
    }

    /** Drops entries kept while directory searches run; none run here, so there are none. */
    protected void clearTempEntries() {
    }

    /** Starts loading the entry's photo; the row is redrawn when it arrives. */
    private void fetchPhoto(RecipientEntry entry) {
        if (mPhotoManager != null) {
            mPhotoManager.populatePhotoBytesAsync(entry, this);
        }
    }

    @Override
    public void onPhotoBytesAsynchronouslyPopulated() {
        notifyDataSetChanged();
    }

    @Override
    public void onPhotoBytesAsyncLoadFailed() {
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipientEntry entry = mEntries.get(position);
        if (entry.getPhotoBytes() == null) {
            fetchPhoto(entry);
        }
        String constraint = mCurrentConstraint == null ? null : mCurrentConstraint.toString();
        return mDropdownChipLayouter.bindView(convertView, parent, entry, position,
                DropdownChipLayouter.AdapterType.BASE_RECIPIENT, constraint, null);
    }
}
