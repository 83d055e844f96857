/*
 * Fragment that shows a horizontal strip whose first item is a camera entry, followed by the
 * device's png and jpeg images from MediaStore, newest first. The query runs only once
 * READ_EXTERNAL_STORAGE is granted, is wrapped in RxJava, and its cursor is handed to the adapter
 * through onCursorLoaded. The adapter owns the cursor: it closes the old one on every swap, and
 * onDestroyView swaps in null to close the last one. Image loads pause while the strip scrolls,
 * and taps go to the ImagePickerListener.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.SchedulerProvider;

public class ImagePicker extends MojiFragment {
    private static final String[] PROJECTION = {"_id", "_data"};
    private Context mContext;
    private ImageAdapter mAdapter;
    private ImagePickerListener mListener;
    private AsyncImageView.ImageLoadPauser mLoader;
    @BindView(R.id.x0)
    RecyclerView mRecyclerView;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is used for inflating here and for reading the thumbnail
        // dimensions during binding.
        this.mContext = container.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.g6, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        this.mAdapter = new ImageAdapter();
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, 0, false));
        this.mLoader = new AsyncImageView.ImageLoadPauser();
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // Thumbnail loading pauses while the list is dragged or settling and resumes once it
            // is idle.
            public void onScrollStateChanged(RecyclerView recycler, int state) {
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImagePicker.this.mLoader.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImagePicker.this.mLoader.pause();
                }
            }
        });
        loadImages();
    }
    private void loadImages() {
        if (hasPermission()) {
            // Without the permission this only requests it; onRequestPermissionsResult calls back
            // here once it is granted.
            rx.Observable.fromCallable(ImagePickerLoadCallable.create(this)).compose(SchedulerProvider.applySchedulers(this)).subscribe(ImagePickerCursorAction.create(this));
        }
    }

    Cursor loadCursor() throws Exception {
        return queryMediaStore();
    }

    void onCursorLoaded(Cursor cursor) {
        this.mAdapter.swapCursor(cursor);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * The column order in the query sets the cursor indices bindHolder reads: 1 is the file path,
     * 2 the width and 3 the height. Only the three listed mime types match, and the newest
     * modified image comes first.
     */
    private Cursor queryMediaStore() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "_data", "width", "height"};
        String[] selectionArgs = new String[]{"image/png", "image/jpeg", "image/jpg"};
        ContentResolver resolver = getActivity().getContentResolver();
        return resolver.query(uri, projection, "mime_type IN (?, ?, ?) ", selectionArgs, "date_modified DESC ");
    }

    /**
     * Has a side effect: when the permission is missing it starts a request and returns false.
     */
    public boolean hasPermission() {
        boolean bool = true;
        if (!PermissionUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            requestPermission();
            bool = false;
        }
        return bool;
    }

    @TargetApi(23)
    private void requestPermission() {
        // Below API 23 runtime requests don't exist, so nothing is asked for there.
        if (PermissionUtils.isAtLeastM()) {
            // Request code 2 is the one onRequestPermissionsResult checks for.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
        }
    }

    public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        super.onRequestPermissionsResult(code, perms, results);
        // The results are empty when the request was cancelled
        if (code == 2 && results.length > 0) {
            int res = results[0];
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (res == 0) {
                loadImages();
            }
        }
    }

    public void setListener(ImagePickerListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if the view was never created; swapping in null closes the cursor
        // and leaves the adapter with 0 items.
        if (this.mAdapter != null) {
            this.mAdapter.swapCursor(null);
        }
    }


    /**
     * Uses the same mImage field as photo items, taken from the camera item's own view id.
     */
    class CameraViewHolder extends ImagePicker.ImageItemHolder
    {
        public CameraViewHolder(View itemView)
        {
            super(itemView);
            this.mImage = ((AsyncImageView)itemView.findViewById(R.id.yq));
        }
    }

    class ImageAdapter extends RecyclerView.Adapter {
        /**
         * Null until the first query finishes, which means 0 items.
         */
        private Cursor mCursor;

        public ImagePicker.ImageItemHolder createHolder(ViewGroup paramViewGroup, int paramInt) {
            Object localObject;
            if (paramInt == 0) {
                View localView2 = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.gw, paramViewGroup, false);
                localObject = new ImagePicker.CameraViewHolder(localView2);
            } else {
                View localView1 = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.gv, paramViewGroup, false);
                localObject = new ImagePicker.PhotoViewHolder(localView1);
            }
            return (ImagePicker.ImageItemHolder)localObject;
        }

        public int getItemCount() {
            if (this.mCursor == null) {
                return 0;
            }
            // One extra item for the camera entry: 10 images give 11 items.
            return 1 + this.mCursor.getCount();
        }

        public int getItemViewType(int paramInt) {
            if (paramInt == 0) {
                return 0;
            }
            return 1;
        }

        // Position 0 is the camera entry, the rest map to cursor rows
        public void bindHolder(final ImagePicker.ImageItemHolder holder, int paramInt) {
            if (paramInt == 0) {
                holder.mImage.setImageResource(R.drawable.a6o);
                holder.mImage.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View itemView) {
                        // Assumes setListener was called before the camera entry is tapped.
                        ImagePicker.this.mListener.onCameraClick();
                    }
                });

            } else {

                // Rows are shifted by the camera entry: position 3 reads cursor row 2.
                this.mCursor.moveToPosition(paramInt - 1);
                String str1 = this.mCursor.getString(1);
                final int width = this.mCursor.getInt(2);
                final int height = this.mCursor.getInt(3);
                // The dimensions are converted to pixels, and the cast drops any fraction.
                int thumbWidth = (int)ImagePicker.this.mContext.getResources().getDimension(R.dimen.kz);
                int thumbHeight = (int)ImagePicker.this.mContext.getResources().getDimension(R.dimen.ky);

                timber.log.Timber.d("file path:%s", str1);
                Uri uri = AssetUris.toUri(str1);
                // When toUri gives null, nothing is loaded or wired for this row.
                if (uri != null) {
                    final String str2 = uri.toString();
                    holder.mImage.loadWithDescriptor(str2, thumbWidth, thumbHeight, width, height);
                    holder.mImage.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View itemView) {
                            if (ImagePicker.this.mListener != null) {
                                ImagePicker.this.mListener.onImageClick(str2);
                            }
                        }
                    });

                }
            }
        }
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImagePicker.ImageItemHolder item = (ImagePicker.ImageItemHolder)holder;
            bindHolder(item, position);
        }
        /**
         * This replaces the cursor and closes the previous one; callers notify the adapter
         * afterwards, as onCursorLoaded does.
         */
        public void swapCursor(Cursor cursor) {
            // Passing the same cursor again keeps it open; any other value, null included, closes
            // the old one.
            if (this.mCursor != null && this.mCursor != cursor) {
                this.mCursor.close();
            }
            this.mCursor = cursor;
        }
    }

    /**
     * Common holder type, so createHolder and bindHolder treat camera and photo items alike; each
     * subclass fills in mImage.
     */
    class ImageItemHolder extends RecyclerItemHolder<String>
    {
        AsyncImageView mImage;

        public ImageItemHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives camera taps and the uri string of a tapped image.
     */
    public static abstract interface ImagePickerListener
    {
        public abstract void onCameraClick();

        public abstract void onImageClick(String paramString);
    }

    class PhotoViewHolder extends ImagePicker.ImageItemHolder
    {
        public PhotoViewHolder(View itemView)
        {
            super(itemView);
            this.mImage = ((AsyncImageView)itemView.findViewById(R.id.yp));
        }
    }
}
