/*
 * Full-screen activity for choosing photos from the device media store and returning them to its
 * caller. Thumbnails come from a MediaLoader whose cursor fills a three-column, reversed grid. A
 * long press toggles an item in selectedMedia, while a tap or the preview button opens
 * MediaPhotoViewActivity together with the current selection. The send button, or an OK result
 * from the preview, finishes the activity with the chosen ImageData list under "selected_image".
 * That is the same key used to read an initial selection from the launching intent.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.PhotoSelection;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.MediaLoader;
import com.valvovex.mojisms.datamodel.data.MediaStoreCursor;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.CursorRecyclerAdapter;
import com.valvovex.mojisms.ui.GridSpacingItemDecoration;
import com.valvovex.mojisms.ui.mediaphotoviewer.MediaPhotoViewActivity;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImagePickerActivity extends BackableActivity implements MediaLoader.MediaLoadListener, GalleryGridItemView.GalleryItemListener {
    private ImagePickerAdapter adapter;

    @BindView(R.id.missing_permission_view)
    View mMissingPermissionView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.h1)
    TextView mSendBtn;
    @BindView(R.id.h3)
    TextView mPreviewBtn;

    DataLoader<MediaLoader> mediaStore = Reference.fromValue(this);
    /**
     * HashMap iteration order is unspecified, so both the "first" item previewed and the order of
     * the returned list are arbitrary.
     */
    private Map<Uri, ImageData> selectedMedia = new HashMap<>();
    /**
     * Never changed in this activity, so isSelectionMode always reports true here.
     */
    private boolean multiSelect = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        ButterKnife.bind(this);
        setTitle("");
        mediaStore.setSource(DataManager.getInstance().createMediaLoader(this));
        // The loader manager must be set before startLoader calls initLoader.
        mediaStore.get().setLoaderManager(getLoaderManager());
        ArrayList<? extends Parcelable> selectedImage = getIntent().getParcelableArrayListExtra("selected_image");
        if (selectedImage != null) {
            for (Parcelable parcelable : selectedImage) {
                ImageData imageData = (ImageData) parcelable;
                // Only incoming items flagged as selected seed the selection; the rest are
                // dropped.
                if (imageData.isSelected()) {
                    selectedMedia.put(imageData.getUri(), imageData);
                }
            }
        }
        // The adapter starts with no cursor; onLoadFinished swaps in the media-store cursor.
        adapter = new ImagePickerAdapter(this, null, 2);
        adapter.setItemListener(this);
        mRecyclerView.setAdapter(adapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        final int spacing = (int) getResources().getDimension(R.dimen.i2);
        final GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, spacing, spacing,
                true);
        // The decoration is reversed to match the reversed layout set above, so the spacing lines
        // up with the flipped item order.
        itemDecoration.setReverse(true);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Without storage permission no query is started, and updateVisibility shows the
        // missing-permission view instead of the grid.
        if (PermissionUtils.hasStoragePermission()) {
            startLoader();
        }
        updateVisibility(PermissionUtils.hasStoragePermission());
        // Sets the initial button state; for example, with no preselected items the button shows
        // the empty text and is disabled.
        updateSendButton();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h1:
                returnSelection();
                break;
            case R.id.h3:
                // With a selection, the preview opens at whichever Uri the map yields first; with
                // none, it falls through to index 0.
                if (selectedMedia != null) {
                    final Iterator<Uri> uriIterator = selectedMedia.keySet().iterator();
                    if (uriIterator.hasNext()) {
                        openPreview(uriIterator.next().toString(), null);
                        break;
                    }
                }
                openPreviewById(0, null);
                break;
        }
    }

    private void openPreview(String contentUrl, Rect boundingBox) {
        launchPreview(contentUrl, null, boundingBox);
    }

    private void openPreviewById(int id, Rect boundingBox) {
        launchPreview(null, id, boundingBox);
    }

    private void launchPreview(String contentUri, Integer position, Rect boundingBox) {
        final com.android.ex.photo.Intents.PhotoViewIntentBuilder builder =
                com.android.ex.photo.Intents.newPhotoViewIntentBuilder(this, MediaPhotoViewActivity.class);
        builder.setPhotosUri(PhotoSelection.CONTENT_URI.toString());

        // A non-empty Uri takes precedence; otherwise the preview opens at the given index.
        if (!TextUtils.isEmpty(contentUri)) {
            builder.setInitialPhotoUri(contentUri);
        } else {
            builder.setPhotoIndex(position);
        }
        builder.setProjection(MediaStoreCursor.PROJECTION);
        if (boundingBox != null) {
            // When the cell bounds are known, the viewer scales in from that rectangle.
            builder.setScaleAnimation(boundingBox.left, boundingBox.top, boundingBox.width(), boundingBox.height());
        }
        builder.setDisplayThumbsFullScreen(true);
        builder.setMaxInitialScale(8.0f);

        final Intent intent = builder.build();
        Collection<ImageData> imageDatas = selectedMedia.values();
        // The current selection travels with the intent; the preview's reply is handled under
        // request code 100 in onActivityResult.
        intent.putParcelableArrayListExtra("image_datas", new ArrayList<>(imageDatas));
        startActivityForResult(intent, 100);
        // Passing 0, 0 replaces the default activity transition with none.
        overridePendingTransition(0, 0);
    }

    private void returnSelection() {
        try {
            final Intent selectedIntent = new Intent();
            ArrayList<ImageData> images = new ArrayList<>(selectedMedia.values());
            selectedIntent.putParcelableArrayListExtra("selected_image", images);
            setResult(RESULT_OK, selectedIntent);
            finish();
            overridePendingTransition(R.anim.a6, R.anim.a7);
        } catch (Exception e) {
            timber.log.Timber.d(e, "return result error");
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.a6, R.anim.a7);
    }

    private void startLoader() {
        mediaStore.get().initLoader(1, mediaStore, null, this);
    }

    private void updateVisibility(final boolean hasPermission) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
            mMissingPermissionView.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(MediaLoader loader, Object data, int cookie) {
        adapter.swapCursor((Cursor) data);
    }

    @Override
    public void onItemClick(View view, MediaStoreCursor data, boolean longClick) {
        // A tap opens the preview at the tapped item, animating from its screen bounds, and leaves
        // the selection unchanged.
        final Rect boundingBox = ToastUtils.getBounds(view);
        openPreview(data.getUri().toString(), boundingBox);
    }

    @Override
    public void onItemLongClick(View view, MediaStoreCursor data, boolean toggle) {
        if (isItemSelected(data)) {
            selectedMedia.remove(data.getUri());
        } else {
            // An empty Rect is stored because a long press has no animation origin to record.
            selectedMedia.put(data.getUri(), data.toImageData(new Rect()));
        }
        updateSendButton();
    }

    private void updateSendButton() {
        int amount = selectedMedia.size();
        // With nothing selected the button is disabled; otherwise, for example, 3 items format
        // R.string.wz with "3" and enable it.
        if (amount == 0) {
            mSendBtn.setText(R.string.ww);
            mSendBtn.setTextColor(getResources().getColor(R.color.fb));
            mSendBtn.setEnabled(false);
        } else {
            String text = getResources().getString(R.string.wz, String.valueOf(amount));
            mSendBtn.setText(text);
            mSendBtn.setTextColor(getResources().getColor(R.color.ib));
            mSendBtn.setEnabled(true);
        }
    }

    @Override
    public boolean isItemSelected(MediaStoreCursor data) {
        return selectedMedia.containsKey(data.getUri());
    }

    @Override
    public boolean isSelectionMode() {
        return multiSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    ArrayList<? extends Parcelable> selectedImage = data.getParcelableArrayListExtra("selected_image");
                    // A non-empty list replaces the whole selection and finishes at once; a cancel
                    // or an empty list keeps the current selection and the activity open.
                    if (selectedImage != null && selectedImage.size() != 0) {
                        selectedMedia = new HashMap<>();
                        for (Parcelable parcelable : selectedImage) {
                            ImageData imageData = (ImageData) parcelable;
                            selectedMedia.put(imageData.getUri(), imageData);
                        }
                        returnSelection();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Cursor-backed adapter that binds each row to a GalleryGridItemView and passes on the
     * listener set through setItemListener.
     */
    class ImagePickerAdapter extends CursorRecyclerAdapter {
        GalleryGridItemView.GalleryItemListener itemListener;

        public ImagePickerAdapter(final Context context, final Cursor cursor, final int flags) {
            super(context, cursor, flags);
        }

        public void setItemListener(final GalleryGridItemView.GalleryItemListener listener) {
            itemListener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Context context, Cursor cursor) {
            bindViewHolder((ImageViewHolder) viewHolder, context, cursor);
        }

        public void bindViewHolder(final ImageViewHolder holder, final Context context,
                                   final Cursor cursor) {
            holder.gridItemView.bind(cursor, itemListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int cursor) {
            return createViewHolder(context, parent, cursor);
        }

        public ImageViewHolder createViewHolder(final Context context, final ViewGroup parent,
                                                final int viewType) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.f7, parent, false);
            return new ImageViewHolder(itemView);
        }

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public GalleryGridItemView gridItemView;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            // The root of layout f7 must be a GalleryGridItemView, or this cast throws.
            gridItemView = (GalleryGridItemView) itemView;
        }
    }
}
