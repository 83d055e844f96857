/*
 * Square grid cell that shows a media-store thumbnail, or a placeholder for an empty item,
 * together with a selection checkbox. bind loads the cursor row into the reused MediaStoreCursor,
 * stores the listener, and then refreshes the thumbnail and checkbox. A click on the cell calls
 * the listener's onItemClick, and a click on the checkbox calls onItemLongClick, both with false
 * as the flag. bind must run before any click, because the listener is used without a null check.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.MediaStoreCursor;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.util.concurrent.TimeUnit;

public class GalleryGridItemView extends FrameLayout {

    private CheckBox mCheckBox;
    private AsyncImageView mThumbnailView;
    /**
     * Created once in the constructor and reloaded on every bind, so a recycled cell reuses it.
     */
    MediaStoreCursor mItem;
    private GalleryItemListener mListener;


    /*
     Initialisation
      */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mThumbnailView = (AsyncImageView) findViewById(R.id.dz);

        mCheckBox = (CheckBox) findViewById(R.id.eg);
        // A checkbox click goes to the long-click callback, while a cell click goes to the click
        // callback.
        mCheckBox.setOnClickListener(view -> onItemLongClicked(view));
        setOnClickListener(view -> onItemClicked(view));
    }

    void onItemLongClicked(final View viewClicked) {
        mListener.onItemLongClick(this, mItem, false);
    }

    void onItemClicked(final View viewClicked) {
        mListener.onItemClick(this, mItem, false);
    }

    public GalleryGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItem = DataManager.getInstance().createMediaStoreCursor();
    }



    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        /* Use the width spec for both dimensions so that each item is square. */
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void bind(Cursor cursor, GalleryItemListener galleryItemListener) {
        Resources res = getResources();
        // The same dimension is used for width and height, matching the square cell.
        int desiredSize = res.getDimensionPixelSize(R.dimen.hi);
        mItem.load(cursor, desiredSize, desiredSize);
        mListener = galleryItemListener;
        updateSelectionState();
    }



    private void updateSelectionState() {
        bindThumbnail();
        // The checkbox shows only in selection mode and for a non-empty item, and its check state
        // comes from the listener.
        if (mListener.isSelectionMode() && !mItem.isEmpty()) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setClickable(true);
            mCheckBox.setChecked(mListener.isItemSelected(mItem));
        } else {
            mCheckBox.setVisibility(View.GONE);
            mCheckBox.setClickable(false);
        }
    }

    private void bindThumbnail() {
        // An empty item clears the image descriptor, shows a centred placeholder drawable and uses
        // the theme color as the background.
        if (mItem.isEmpty()) {
            mThumbnailView.setScaleType(ImageView.ScaleType.CENTER);
            setBackgroundColor(ThemeManager.getInstance().getThemeColor());
            mThumbnailView.setImageDescriptor(null /* imageRequestDescriptor */);
            mThumbnailView.setImageResource(R.drawable.tq);
            mThumbnailView
                    .setContentDescription(getResources().getString(R.string.j8));
        } else {
            mThumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setBackgroundColor(getResources().getColor(2131689634));
            mThumbnailView.setImageDescriptor(mItem.getImage());

            // Set content description for better accessibility.
            final long dateModified = mItem.getDateModified();
            // dateModified is in seconds and is converted to milliseconds for the format argument,
            // e.g. 1000 becomes 1,000,000. A value of 0 or less selects the other string, and 0 is
            // passed as the argument.
            final int dateModifiedStringId = dateModified > 0 ? R.string.gm:
                R.string.gn;
            final String contentDescription = String.format(
                    getResources().getString(dateModifiedStringId),
                    dateModified * TimeUnit.SECONDS.toMillis(1));
            mThumbnailView.setContentDescription(contentDescription);
        }
    }

    /**
     * Implemented by CameraAndGalleryRecyclerView, which answers selection queries and receives
     * clicks.
     */
    public interface GalleryItemListener {
        void onItemClick(@NonNull final View view,
                         @NonNull final MediaStoreCursor item,
                         final boolean isCameraIcon);

        boolean isItemSelected(@NonNull final MediaStoreCursor item);

        void onItemLongClick(@NonNull View view,
                             @NonNull MediaStoreCursor item,
                             boolean isSecondaryCameraIcon);

        boolean isSelectionMode();
    }
}
