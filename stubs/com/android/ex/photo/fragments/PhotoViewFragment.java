// Stand-in for the platform photo viewer's com.android.ex.photo.fragments.PhotoViewFragment (not published).
package com.android.ex.photo.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.ex.photo.Intents;
import com.android.ex.photo.PhotoViewController;
import com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult;

/** One page of the photo viewer: loads its photo through the controller's bitmap loader. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PhotoViewFragment extends Fragment
        implements LoaderManager.LoaderCallbacks, View.OnClickListener {

    protected static final String ARG_INTENT = "arg-intent";
    protected static final String ARG_POSITION = "arg-position";
    protected static final String ARG_SHOW_SPINNER = "arg-show-spinner";

    protected String mResolvedPhotoUri;
    protected String mThumbnailUri;
    protected int mPosition;
    protected boolean mOnlyShowSpinner;
    protected PhotoViewController mCallback;
    private ImageView mPhotoView;
    private ProgressBar mProgress;

    public static void initializeArguments(Intent intent, int position, boolean onlyShowSpinner,
            PhotoViewFragment f) {
        Bundle b = new Bundle();
        b.putParcelable(ARG_INTENT, intent);
        b.putInt(ARG_POSITION, position);
        b.putBoolean(ARG_SHOW_SPINNER, onlyShowSpinner);
        f.setArguments(b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        Intent intent = args.getParcelable(ARG_INTENT);
        mResolvedPhotoUri = intent.getStringExtra(Intents.EXTRA_RESOLVED_PHOTO_URI);
        mThumbnailUri = intent.getStringExtra(Intents.EXTRA_THUMBNAIL_URI);
        mPosition = args.getInt(ARG_POSITION);
        mOnlyShowSpinner = args.getBoolean(ARG_SHOW_SPINNER);
        mCallback = ((PhotoViewController.ActivityInterface) getActivity()).getController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        mPhotoView = new ImageView(getActivity());
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPhotoView.setOnClickListener(this);
        root.addView(mPhotoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(getActivity());
        root.addView(mProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mOnlyShowSpinner) {
            getLoaderManager().initLoader(PhotoViewController.BITMAP_LOADER_PHOTO, null, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallback.addScreenListener(mPosition, this);
    }

    @Override
    public void onPause() {
        mCallback.removeScreenListener(mPosition);
        super.onPause();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        String uri = id == PhotoViewController.BITMAP_LOADER_THUMBNAIL ? mThumbnailUri : mResolvedPhotoUri;
        return mCallback.onCreateBitmapLoader(id, args, uri);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished((Loader<BitmapResult>) loader, (BitmapResult) data);
    }

    public void onLoadFinished(Loader<BitmapResult> loader, BitmapResult result) {
        if (mPhotoView == null) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        if (result != null && result.status == BitmapResult.STATUS_SUCCESS) {
            mPhotoView.setImageDrawable(result.drawable);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /** The page became the shown one (or stopped being it). */
    public void onViewActivated() {
        if (!mCallback.isFragmentActive(this)) {
            resetViews();
        } else {
            mCallback.onFragmentVisible(this);
        }
    }

    /** Puts the page back as it was first shown. */
    public void resetViews() {
    }

    public Drawable getDrawable() {
        return mPhotoView != null ? mPhotoView.getDrawable() : null;
    }

    public String getPhotoUri() {
        return mResolvedPhotoUri;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public void onClick(View v) {
        mCallback.toggleFullScreen();
    }
}
