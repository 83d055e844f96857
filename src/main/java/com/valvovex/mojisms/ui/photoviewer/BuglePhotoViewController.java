package com.valvovex.mojisms.ui.photoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.ex.photo.PhotoViewController;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.ui.conversation.ConversationFragment;
import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.PermissionUtils;

/**
 * A custom photo view controller that uses app customized photo fetcher etc.
 */
public class BuglePhotoViewController extends PhotoViewController {

    private ShareActionProvider shareProvider;
    private MenuItem shareItem;
    private MenuItem saveItem;

    public BuglePhotoViewController(PhotoViewController.ActivityInterface photoViewCallBacks) {
        super(photoViewCallBacks);
    }

    @Override
    public Loader<com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult> onCreateBitmapLoader(int id, Bundle args, String url) {
        Loader<com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult> loader = null;

        // Ids 1 to 3 all share PhotoDrawableLoader. Any other id is logged and null is returned.
        switch (id) {
            case 1:
            case 2:
            case 3: {
                loader = new PhotoDrawableLoader(getActivity().getContext(), url);
                break;
            }

            default: {
                Logger2.error("MojiApp", "Photoviewer unable to open bitmap loader with unknown id: " + id);
                break;
            }
        }

        return loader;
    }

    @Override
    public void updateActionBar() {
        // Get the cursor
        final Cursor cursor = getCursorAtProperPosition();

        // Nothing to update without the save item or a cursor
        if (saveItem == null || cursor == null) {
            return;
        }

        // Get some of the details and update our action bar
        mActionBarTitle = cursor.getString(1);
        if (TextUtils.isEmpty(mActionBarTitle)) {
            mActionBarTitle = cursor.getString(5);
        }

        // Column 6 is read as a long and shown as elapsed time.
        mActionBarSubtitle = DateTimeUtils.formatElapsed(
                cursor.getLong(6)).toString();

        setActionBarTitles(getActivity().getActionBarInterface());

        // Disable save/share of the media if it is temporary
        saveItem.setVisible(!isTemporaryMedia());
        // Save visibility is set above. Share visibility is set inside updateShareIntent.
        updateShareIntent();
    }

    /**
     * Create an intent to share the content of current media.
     */
    private void updateShareIntent() {
        final com.android.ex.photo.adapters.PhotoPagerAdapter adapter = getAdapter();
        final Cursor cursor = getCursorAtProperPosition();
        // Returns early until the menu exists. updateActionBar and menu creation both call this, so whichever
        // runs last sets the share intent.
        if (shareProvider == null || shareItem == null || adapter == null || cursor == null) {
            return;
        }
        // Read before the temporary check, but used only on the share branch.
        final String contentUri = adapter.getPhotoUri(cursor);
        // Disable share of the media if it is temporary
        if (isTemporaryMedia()) {
            shareItem.setVisible(false);
        } else {
            final String mimeType = adapter.getContentType(cursor);
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The MIME type comes from the adapter for the current row, so share targets filter by
            // it.
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(contentUri));
            shareProvider.setShareIntent(shareIntent);
            shareItem.setVisible(true);
        }
    }

    private boolean isTemporaryMedia() {
        // Get the cursor
        final Cursor cursor = getCursorAtProperPosition();
        // Requires a non-null adapter and cursor. updateShareIntent checks both before calling,
        // while updateActionBar checks only the cursor.
        return MediaScratchFileProvider.isMediaScratchSpaceUri(Uri.parse(getAdapter().getPhotoUri(cursor)));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        final Activity activity = (Activity)getActivity();
        activity.getMenuInflater().inflate(R.menu.o, menu);
        shareItem = menu.findItem(R.id.a7v);
        shareProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(
                shareItem);
        // Runs before saveItem is found. updateActionBar skips all its updates while saveItem is still null.
        updateShareIntent();
        saveItem = menu.findItem(R.id.a7w);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return !mIsEmpty;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.a7w: {
                // Without permission the tap only requests WRITE_EXTERNAL_STORAGE with request
                // code 0, and nothing is saved.
                if (PermissionUtils.hasStoragePermission()) {
                    final com.android.ex.photo.adapters.PhotoPagerAdapter adapter = getAdapter();
                    Cursor cursor = getCursorAtProperPosition();
                    // No current row: show the plural message d for a count of 1 and consume the
                    // click.
                    if (cursor == null) {
                        Context context = getActivity().getContext();
                        Toast.makeText(
                                context,
                                context.getResources().getQuantityString(
                                        R.plurals.d, 1, 1), Toast.LENGTH_SHORT)
                                .show();
                        return true;
                    }
                    final String contentUri = adapter.getPhotoUri(cursor);
                    // The save runs as a thread-pool task, given the activity, the row's Uri and
                    // its MIME type.
                    new ConversationFragment.SaveAttachmentTask((Activity)getActivity(),
                            Uri.parse(contentUri), adapter.getContentType(cursor)).executeOnThreadPool(new Void[0]);
                } else {
                    // request storage permission
                    ((Activity) getActivity()).requestPermissions(
                            new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
                }
                break;
            }
            default: {
                // Every other menu item goes to the superclass, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    @Override
    public com.android.ex.photo.adapters.PhotoPagerAdapter createPhotoPagerAdapter(Context c, FragmentManager fm, Cursor cursor, float maxScale) {
        // mDisplayThumbsFullScreen is passed as the loop flag.
        return new BuglePhotoPagerAdapter(c, fm, cursor, maxScale, mDisplayThumbsFullScreen);
    }
}
