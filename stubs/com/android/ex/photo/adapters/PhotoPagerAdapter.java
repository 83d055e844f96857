// Stand-in for the platform photo viewer's com.android.ex.photo.adapters.PhotoPagerAdapter (not published).
package com.android.ex.photo.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.android.ex.photo.Intents;
import com.android.ex.photo.fragments.PhotoViewFragment;

/** One PhotoViewFragment per row of the photos cursor. */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    protected final Context mContext;
    protected final float mMaxScale;
    protected final boolean mDisplayThumbsFullScreen;
    private Cursor mCursor;

    public PhotoPagerAdapter(Context context, FragmentManager fm, Cursor c, float maxScale,
            boolean thumbsFullScreen) {
        super(fm);
        mContext = context;
        mCursor = c;
        mMaxScale = maxScale;
        mDisplayThumbsFullScreen = thumbsFullScreen;
    }

    @Override
    public Fragment getItem(int position) {
        mCursor.moveToPosition(position);
        Intent intent = new Intent()
                .putExtra(Intents.EXTRA_RESOLVED_PHOTO_URI, getPhotoUri(mCursor))
                .putExtra(Intents.EXTRA_THUMBNAIL_URI, getThumbnailUri(mCursor))
                .putExtra(Intents.EXTRA_DISPLAY_THUMBS_FULLSCREEN, mDisplayThumbsFullScreen)
                .putExtra(Intents.EXTRA_MAX_INITIAL_SCALE, mMaxScale);
        return createPhotoViewFragment(intent, position, false);
    }

    protected PhotoViewFragment createPhotoViewFragment(Intent intent, int position,
            boolean onlyShowSpinner) {
        PhotoViewFragment f = new PhotoViewFragment();
        PhotoViewFragment.initializeArguments(intent, position, onlyShowSpinner, f);
        return f;
    }

    @Override
    public int getCount() {
        return mCursor != null && !mCursor.isClosed() ? mCursor.getCount() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // The cursor may have changed under every page.
        return PagerAdapter.POSITION_NONE;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /** Shows newCursor and returns the old one. */
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = mCursor;
        mCursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    /** The column that tells the rows apart. */
    public String getRowIdColumnName() {
        return "uri";
    }

    public String getPhotoUri(Cursor cursor) {
        return getString(cursor, "contentUri");
    }

    public String getThumbnailUri(Cursor cursor) {
        return getString(cursor, "thumbnailUri");
    }

    public String getContentType(Cursor cursor) {
        return getString(cursor, "contentType");
    }

    /** The value of column in the cursor's current row, or null without that column. */
    protected String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }
}
