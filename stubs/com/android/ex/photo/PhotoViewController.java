// Stand-in for the platform photo viewer's com.android.ex.photo.PhotoViewController (not published).
package com.android.ex.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.ex.photo.adapters.PhotoPagerAdapter;
import com.android.ex.photo.fragments.PhotoViewFragment;
import com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult;
import com.android.ex.photo.loaders.PhotoPagerLoader;

/**
 * Runs the photo viewer for its activity: loads the photos cursor, pages through it with a
 * ViewPager of PhotoViewFragments and keeps the action bar titles.
 */
public class PhotoViewController
        implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    /** What the controller needs from the activity that hosts it. */
    public interface ActivityInterface {
        Context getContext();

        Intent getIntent();

        void setContentView(int resId);

        void setContentView(View view);

        View findViewById(int id);

        FragmentManager getSupportFragmentManager();

        LoaderManager getSupportLoaderManager();

        ActionBarInterface getActionBarInterface();

        void finish();

        PhotoViewController getController();
    }

    public static final int BITMAP_LOADER_THUMBNAIL = 2;
    public static final int BITMAP_LOADER_PHOTO = 3;
    private static final int LOADER_PHOTO_LIST = 100;

    /** Largest width or height a photo is decoded at. */
    public static int sMaxPhotoSize;

    protected final ActivityInterface mActivity;
    protected String mPhotosUri;
    protected String mInitialPhotoUri;
    protected String mCurrentPhotoUri;
    protected int mCurrentPhotoIndex;
    protected String[] mProjection;
    protected boolean mIsEmpty;
    protected boolean mFullScreen;
    protected float mMaxInitialScale;
    protected boolean mDisplayThumbsFullScreen;
    protected String mActionBarTitle;
    protected String mActionBarSubtitle;
    protected ViewPager mViewPager;
    protected PhotoPagerAdapter mAdapter;
    private final SparseArray<PhotoViewFragment> mScreenListeners = new SparseArray<>();

    public PhotoViewController(ActivityInterface activity) {
        mActivity = activity;
    }

    public PhotoPagerAdapter createPhotoPagerAdapter(Context context, FragmentManager fm,
            Cursor c, float maxScale) {
        return new PhotoPagerAdapter(context, fm, c, maxScale, mDisplayThumbsFullScreen);
    }

    public ActivityInterface getActivity() {
        return mActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        initMaxPhotoSize();
        Intent intent = mActivity.getIntent();
        mPhotosUri = intent.getStringExtra(Intents.EXTRA_PHOTOS_URI);
        mInitialPhotoUri = intent.getStringExtra(Intents.EXTRA_INITIAL_PHOTO_URI);
        mCurrentPhotoUri = mInitialPhotoUri;
        mCurrentPhotoIndex = intent.getIntExtra(Intents.EXTRA_PHOTO_INDEX, -1);
        mProjection = intent.getStringArrayExtra(Intents.EXTRA_PROJECTION);
        mMaxInitialScale = intent.getFloatExtra(Intents.EXTRA_MAX_INITIAL_SCALE, 1.0f);
        mDisplayThumbsFullScreen =
                intent.getBooleanExtra(Intents.EXTRA_DISPLAY_THUMBS_FULLSCREEN, false);
        if (savedInstanceState != null) {
            mCurrentPhotoUri = savedInstanceState.getString("current_uri", mCurrentPhotoUri);
            mCurrentPhotoIndex = savedInstanceState.getInt("current_index", mCurrentPhotoIndex);
        }

        if (getContentViewId() != 0) {
            mActivity.setContentView(getContentViewId());
        } else {
            mActivity.setContentView(new FrameLayout(mActivity.getContext()));
        }
        ViewGroup root = (ViewGroup) mActivity.findViewById(android.R.id.content);
        mViewPager = findPager(root);
        if (mViewPager == null) {
            mViewPager = new ViewPager(mActivity.getContext());
            ((ViewGroup) root.getChildAt(0)).addView(mViewPager, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mViewPager.getId() == View.NO_ID) {
            mViewPager.setId(View.generateViewId());
        }
        mAdapter = createPhotoPagerAdapter(mActivity.getContext(),
                mActivity.getSupportFragmentManager(), null, mMaxInitialScale);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        if (mPhotosUri != null) {
            mActivity.getSupportLoaderManager().initLoader(LOADER_PHOTO_LIST, null, this);
        } else {
            mIsEmpty = true;
        }
        updateActionBar();
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** Sets sMaxPhotoSize to the shorter side of the screen, once. */
    protected void initMaxPhotoSize() {
        if (sMaxPhotoSize == 0) {
            DisplayMetrics metrics = mActivity.getContext().getResources().getDisplayMetrics();
            sMaxPhotoSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /** The layout to show, with a ViewPager in it; 0 makes the viewer build its own. */
    protected int getContentViewId() {
        return 0;
    }

    protected View findViewById(int id) {
        return mActivity.findViewById(id);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
            return true;
        }
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("current_uri", mCurrentPhotoUri);
        outState.putInt("current_index", mCurrentPhotoIndex);
    }

    public PhotoPagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addScreenListener(int position, PhotoViewFragment fragment) {
        mScreenListeners.put(position, fragment);
        if (position == mViewPager.getCurrentItem()) {
            fragment.onViewActivated();
        }
    }

    public void removeScreenListener(int position) {
        mScreenListeners.remove(position);
    }

    public boolean isFragmentActive(Fragment fragment) {
        return fragment instanceof PhotoViewFragment && mViewPager != null
                && mViewPager.getCurrentItem() == ((PhotoViewFragment) fragment).getPosition();
    }

    /** Called when a page becomes the one shown. */
    public void onFragmentVisible(PhotoViewFragment fragment) {
    }

    public void toggleFullScreen() {
        mFullScreen = !mFullScreen;
        setLightsOutMode(mFullScreen);
    }

    /** Hides (enabled) or shows the bars around the photo. */
    protected void setLightsOutMode(boolean enabled) {
        if (enabled) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    protected void showActionBar() {
        ActionBarInterface actionBar = mActivity.getActionBarInterface();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    protected void hideActionBar() {
        ActionBarInterface actionBar = mActivity.getActionBarInterface();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_PHOTO_LIST) {
            return new PhotoPagerLoader(mActivity.getContext(), Uri.parse(mPhotosUri), mProjection);
        }
        return null;
    }

    /** The loader of one photo; subclasses supply it. */
    public Loader<BitmapResult> onCreateBitmapLoader(int id, Bundle args, String uri) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() != LOADER_PHOTO_LIST) {
            return;
        }
        if (data == null || data.getCount() == 0) {
            mIsEmpty = true;
            mAdapter.swapCursor(null);
        } else {
            mIsEmpty = false;
            mAdapter.swapCursor(data);
            int index = mCurrentPhotoIndex >= 0 && mCurrentPhotoIndex < data.getCount()
                    ? mCurrentPhotoIndex : 0;
            if (mCurrentPhotoUri != null) {
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    if (mCurrentPhotoUri.equals(mAdapter.getPhotoUri(data))) {
                        index = data.getPosition();
                        break;
                    }
                }
            }
            mViewPager.setCurrentItem(index, false);
            onPageSelected(index);
        }
        updateActionBar();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Once the activity is destroyed its fragment host is gone, and the pager can't update.
        if (!mActivity.getSupportFragmentManager().isDestroyed()) {
            mAdapter.swapCursor(null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPhotoIndex = position;
        Cursor cursor = getCursorAtProperPosition();
        mCurrentPhotoUri = cursor != null ? mAdapter.getPhotoUri(cursor) : null;
        for (int i = 0; i < mScreenListeners.size(); i++) {
            mScreenListeners.valueAt(i).onViewActivated();
        }
        updateActionBar();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void updateActionBar() {
        setActionBarTitles(mActivity.getActionBarInterface());
    }

    protected final void setActionBarTitles(ActionBarInterface actionBar) {
        if (actionBar != null) {
            actionBar.setTitle(mActionBarTitle == null ? "" : mActionBarTitle);
            actionBar.setSubtitle(mActionBarSubtitle);
        }
    }

    /** The photos cursor moved to the shown page, or null before it loads. */
    public Cursor getCursorAtProperPosition() {
        if (mViewPager == null || mAdapter == null || mAdapter.getCursor() == null) {
            return null;
        }
        Cursor cursor = mAdapter.getCursor();
        cursor.moveToPosition(mViewPager.getCurrentItem());
        return cursor;
    }
}
