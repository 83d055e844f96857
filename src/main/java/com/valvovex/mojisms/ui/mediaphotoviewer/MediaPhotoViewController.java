/*
 * Drives a full-screen photo pager used to pick images. It seeds a selection from the launching
 * intent's "image_datas" list, keeps it in a map keyed by uri string, and ties a check box to
 * whether the visible photo is in that map. onCreate has to load the selection before binding
 * views, because binding reads it and updateSelectionText needs the bound count text. The count
 * text acts as Done and returns the selection under "selected_image" with RESULT_OK, while close
 * finishes without setting a result. Pages come from MediaCursorLoader through MediaPagerAdapter,
 * and bitmaps come from PhotoBitmapLoader.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.ex.photo.fragments.PhotoViewFragment;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.util.Logger2;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MediaPhotoViewController  extends com.android.ex.photo.PhotoViewController
{
    private View topBar, bottomBar, closeButton;
    private Map<String, ImageData> selectedImages;
    private CheckBox selectCheckBox;
    private TextView countText;

    public MediaPhotoViewController(MediaPhotoViewActivity controller)
    {
        super(controller);
    }

    @Override
    public void onCreate(Bundle savedState){
        super.onCreate(savedState);
        loadSelectedImages();
        bindViews();
        setupWindow();
        updateSelectionText();
    }

    protected void loadSelectedImages() {
        Intent intent = mActivity.getIntent();
        ArrayList<ImageData> images = intent.getParcelableArrayListExtra("image_datas");

        // The map is created even when the extra is absent, so lookups after onCreate find an
        // empty map instead of null.
        selectedImages = new HashMap<>();
        if (images != null) {
            for (Parcelable item : images) {
                ImageData data = (ImageData) item;
                // Entries are keyed by getUri().toString(), and a later item with the same uri
                // overwrites the earlier one.
                selectedImages.put(data.getUri().toString(), data);
            }
        }
    }

    protected void setupWindow(){
        hideActionBar();
        final Window window = ((Activity) getActivity()).getWindow();
        // FLAG_FULLSCREEN is passed as both the flags and the mask, so only that bit of the window
        // flags changes.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initMaxPhotoSize();
    }

    protected void bindViews(){
        bottomBar = findViewById(R.id.hj);
        topBar = findViewById(R.id.hk);
        countText = (TextView)findViewById(R.id.h1);
        selectCheckBox = (CheckBox)findViewById(R.id.eg);
        closeButton = findViewById(R.id.fk);

        selectCheckBox.setChecked(isImageSelected(mCurrentPhotoUri));
        selectCheckBox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Toggles the selection, adding the image when absent and otherwise removing its
                // getCurrentUri key. The box is then re-read from the map, so it stays unchecked
                // when addCurrentImage could not resolve the uri.
                if(!isImageSelected(mCurrentPhotoUri)){
                    addCurrentImage();
                }else {
                    selectedImages.remove(getCurrentUri());
                    updateSelectionText();
                }
                selectCheckBox.setChecked(isImageSelected(mCurrentPhotoUri));
            }

        });
        countText.setOnClickListener(DoneClickListener.create(this));
        closeButton.setOnClickListener(CloseClickListener.create(this));
    }

    void onDoneClicked(View v){
        // With nothing picked, Done selects the current image so the result holds at least that
        // one, unless its uri cannot be resolved.
        if(selectedImages.size() == 0){
            addCurrentImage();
        }
        Intent finishIntent = new Intent();
        Collection<ImageData> selectedImageList = selectedImages.values();
        // The values are copied into a new ArrayList because putParcelableArrayListExtra takes an
        // ArrayList, not the map's values view.
        finishIntent.putParcelableArrayListExtra(
                "selected_image",
                new ArrayList<ImageData>(selectedImageList)
        );
        ((Activity)mActivity).setResult(Activity.RESULT_OK, finishIntent);
        getActivity().finish();
    }

    void onCloseClicked(View v){
        getActivity().finish();
    }

    protected void addCurrentImage() {
        String currentUri = getCurrentUri();
        if (currentUri == null) {
            return;
        }
        ImageData currentImage = new ImageData("image/*", Uri.parse(currentUri), -1, -1);
        selectedImages.put(currentImage.getUri().toString(), currentImage);
        updateSelectionText();
    }

    private void updateSelectionText(){
        int total = selectedImages.values().size();
        String text;
        Activity activity = (Activity)mActivity;
        // For example, three selected images give R.string.wz formatted with "3", while zero falls
        // back to R.string.ww with no count.
        text = total > 0
                ?activity.getString(R.string.wz, String.valueOf(total))
                :activity.getString(R.string.ww);
        countText.setText(text);
    }

    private String getCurrentUri(){
        String currentUri = null;
        if(URLUtil.isValidUrl(mCurrentPhotoUri)){
            currentUri = mCurrentPhotoUri;
        } else if(new File(mCurrentPhotoUri).exists()){
            currentUri = "file://" + mCurrentPhotoUri;
        } else{
            Timber.e(new RuntimeException("invalid uri"), "current photo uri is valid");
        }
        return currentUri;
    }

    @Override
    public com.android.ex.photo.adapters.PhotoPagerAdapter createPhotoPagerAdapter(Context context,
                              FragmentManager fm, Cursor cursor, float displayWidth) {
        return new MediaPagerAdapter(context, fm, cursor, displayWidth, mDisplayThumbsFullScreen);
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 100 gets a MediaCursorLoader over mPhotosUri, and any other id returns
        // null.
        if (id == 100) {
            return new MediaCursorLoader(getActivity().getContext(), Uri.parse(mPhotosUri),
                    mProjection);
        } else {
            return null;
        }
    }

    @Override
    public Loader<com.android.ex.photo.loaders.PhotoBitmapLoaderInterface.BitmapResult> onCreateBitmapLoader(int id,
                                                                                 Bundle args, String uri) {
        PhotoBitmapLoader loader = null;

        // Ids 1, 2 and 3 share one PhotoBitmapLoader setup, and any other id is logged and yields
        // null.
        switch (id) {
            case 1:
            case 2:
            case 3:
                loader = new PhotoBitmapLoader(
                        getActivity().getContext(), uri);
                break;
            default:
                Logger2.error("MojiApp",
                        "Photoviewer unable to open bitmap loader with unknown id: "
                                + id);
                break;
        }
        return loader;
    }

    @Override
    public void onFragmentVisible(PhotoViewFragment fragment) {
        // Skipped while the selection map is not yet loaded. Otherwise the check box follows the
        // page that has just become visible.
        if(selectedImages != null){
            String uri = (fragment).getPhotoUri();
            Timber.d("photo uri: %s", uri);
            if(isImageSelected(uri)){
                Timber.d("contain image uri: %s", uri);
            }
            selectCheckBox.setChecked(isImageSelected(uri));
        }
    }

    private boolean isImageSelected(String uri) {
        return selectedImages.containsKey(uri)
                || selectedImages.containsKey("file://" + uri);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.aj;
    }

    @Override
    protected void setLightsOutMode(boolean hide) {
        // Does nothing until bindViews has found both bars. After that, hide sets both bars to
        // GONE and otherwise sets them to VISIBLE.
        if ((bottomBar == null) || (topBar == null)) {
            return;
        }

        final int newVisibility = hide ? View.GONE : View.VISIBLE;

        bottomBar.setVisibility(newVisibility);
        topBar.setVisibility(newVisibility);
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
    }

    @Override
    public void showActionBar() {
        // Showing reveals the two bars in place of an action bar, again only once both are bound.
        if ((bottomBar == null) || (topBar == null)) {
            return;
        }

        bottomBar.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
    }
}
