/*
 * Lets the user pick a GIF and returns its string as the "result_data" extra. The "gif_type" extra
 * (default 1) chooses the source. Type 1 lists a leading library tile, then the GIF collection
 * from DataRepository, then GIF files from the media store. Any other type lists only the
 * collection and shows an empty marker when it has no rows. Tapping a tile finishes with its
 * string, and a long press lays a preview over the tile that scrolling hides again. The library
 * tile opens GifTypeActivity; its result is downloaded, and the local file path is returned.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.gif.GifTypeActivity;
import com.valvovex.mojisms.datamodel.image.ImageFileFetcher;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.datamodel.DataRepository;

import java.io.File;

public class PickGifActivity extends BackableActivity {

    @BindView(R.id.hr)
    AsyncImageView mPreviewImage;
    @BindView(R.id.hq)
    RecyclerView mRecyclerView;
    @BindView(R.id.fb)
    ImageView mEmptyBox;

    /**
     * GIF collection rows; column 1 holds the string that each tile shows and returns.
     */
    private Cursor dbCursor;
    /**
     * Media store GIFs, newest first, used only for type 1; column 1 is the DATA file path.
     */
    private Cursor mediaCursor;
    private int gifType;
    /**
     * Pauses image loading while the grid scrolls and resumes it once scrolling stops.
     */
    private AsyncImageView.ImageLoadPauser previewHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);
        ButterKnife.bind(this);

        gifType = getIntent().getIntExtra("gif_type", 1);

        final GifAdapter adapter = new GifAdapter();

        // The cursors are loaded before the adapter is attached, so the first getItemCount already
        // sees them.
        loadCursors(gifType);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        previewHelper = new AsyncImageView.ImageLoadPauser();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        previewHelper.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING: // Fall Through
                        previewHelper.pause();
                        // Hide the preview while the list is scrolling
                        mPreviewImage.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }

    @Override protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
    }

    @Override protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }

    /**
     * Cursors stay open for the activity's whole life because the adapter reads them on every
     * bind.
     */
    @Override protected void onDestroy() {
        if (dbCursor != null) {
            dbCursor.close();
        }
        if (mediaCursor != null) {
            mediaCursor.close();
        }
        super.onDestroy();
    }

    private void loadCursors(int type) {

        // Type 1 needs both cursors; getItemCount reports 0 if either query returned null.
        if (1 == type) {
            mediaCursor = queryMediaStoreGifs();
            dbCursor = queryGifDb();

        } else {
            dbCursor = queryGifDb();
            if (dbCursor.getCount() == 0) { // If no gif from other source, show empty
                mEmptyBox.setVisibility(View.VISIBLE);
            } else {
                mEmptyBox.setVisibility(View.GONE);
            }
        }

    }

    private Cursor queryGifDb() {
        final Cursor cursor = DataRepository.getInstance().queryGifCollection();
        return cursor;
    }

    private Cursor queryMediaStoreGifs() {
        // Queries the external files table for rows whose mime_type equals the type MimeTypeMap
        // gives for the gif extension. It returns _ID and DATA, so DATA is column 1.
        final Uri target = MediaStore.Files.getContentUri("external");
        String[] columns = new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA
        };
        final String[] basicArgs = new String[] {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif")
        };
        final Cursor cursor = getContentResolver().query(target, columns, "mime_type =? ", basicArgs, "date_modified DESC ");
        return cursor;
    }

    /**
     * Hands the chosen string back to the caller under "result_data" and closes this activity.
     */
    private void finishWithResult(String item) {
        Intent result = new Intent();
        result.putExtra("result_data", item);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick image from gif library
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // GifTypeActivity sends its choice back under the same "result_data" key this activity
            // uses for its own result.
            String gifUrl = data.getStringExtra("result_data");
            final ProgressDialog progressDialog = new ProgressDialog(PickGifActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.pq));
            progressDialog.show();
            // The dialog is dismissed after success or failure alike. On success onFilePicked
            // returns the downloaded file's path; on failure the error is only logged and the
            // activity stays open.
            ImageFileFetcher.downloadFile(gifUrl)
                    .compose(SchedulerProvider.applySchedulers(PickGifActivity.this))
                    .doAfterTerminate(progressDialog::dismiss)
                    .subscribe(this::onFilePicked,
                            throwable -> timber.log.Timber.e(throwable, "fail to pick gif, uri=%s", gifUrl));
        }

    }

    /**
     * Returns the absolute path of the downloaded file as this activity's result.
     */
    void onFilePicked(File file) {
        timber.log.Timber.d("image path:%s", file.getAbsolutePath());
        finishWithResult(file.getAbsolutePath());
    }

    class GifAdapter extends RecyclerView.Adapter<GifViewHolder> {

        @Override public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gz, null, false);
            return new GifViewHolder(view);
        }

        @Override public void onBindViewHolder(GifViewHolder holder, int position) {

            // Type 1 layout: position 0 is the library tile, positions 1 through n are collection
            // rows, and the rest are media store rows. With 2 collection rows, position 2 reads
            // collection row 1, and position 4 reads media row 4 - 2 - 1 = 1.
            String item = null;
            if (1 == gifType) {
                if (position == 0) {
                    item = "";
                } else if (position < dbCursor.getCount() + 1) {
                    if (dbCursor.moveToPosition(position - 1)) {
                        item = dbCursor.getString(1);
                    } else {
                        // A collection row that cannot be reached gives an empty string instead of
                        // failing.
                        item = "";
                    }
                } else {
                    mediaCursor.moveToPosition(position - dbCursor.getCount() - 1);
                    item = mediaCursor.getString(1);
                }

            } else {
                dbCursor.moveToPosition(position);
                item = dbCursor.getString(1);
            }

            // Show gif picker when the first item is clicked.
            if (1 == gifType && position == 0) {

                holder.thumbnail.setImageResource(R.drawable.a10);
                // The library tile has no long-press preview; passing null clears a listener left
                // over when this holder last showed a GIF tile.
                holder.thumbnail.setOnClickListener(this::openGifTypePicker);
                holder.thumbnail.setOnLongClickListener(null);
            } else {
                holder.thumbnail.loadGifString(item);
                // Captured on each bind, so a click returns this position's string even after the
                // holder is reused.
                String clickPath = item;
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        finishWithResult(clickPath);
                    }
                });
                // showPreview always returns true, which consumes the long press so no click
                // follows it.
                holder.thumbnail.setOnLongClickListener(v -> showPreview(clickPath, v));
            }
        }

        void openGifTypePicker(View v) {
            Intent i = new Intent(PickGifActivity.this, GifTypeActivity.class);
            startActivityForResult(i, 101);
        }

        /**
         * Places the preview over the pressed tile with the same size and padding. X is the tile's
         * screen x, and Y is its screen y minus the RecyclerView's window y: a tile at screen y
         * 900 in a list at window y 300 gets a top margin of 600. The preview's layout params must
         * be MarginLayoutParams or the cast throws.
         */
        boolean showPreview(String p, View view) {
            int[] previewLoc = new int[2];
            int[] recyclerViewLoc = new int[2];
            view.getLocationOnScreen(previewLoc);
            mRecyclerView.getLocationInWindow(recyclerViewLoc);
            int previewX = previewLoc[0];
            int previewY = previewLoc[1]-recyclerViewLoc[1];
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPreviewImage.getLayoutParams();
            params.leftMargin = previewX;
            params.topMargin = previewY;
            params.height = view.getHeight();
            params.width = view.getWidth();
            mPreviewImage.setLayoutParams(params);
            mPreviewImage.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            );

            mPreviewImage.setVisibility(View.VISIBLE);
            mPreviewImage.loadUriString(p);

            return true;
        }


        /**
         * Type 1 adds one slot for the library tile, so 3 media rows and 2 collection rows give 6.
         * A null cursor gives 0, so binding never reads it.
         */
        @Override public int getItemCount() {
            int count = 0;
            if (gifType == 1) {
                if (mediaCursor == null || dbCursor == null) {
                    count = 0;
                } else {
                    count = mediaCursor.getCount() + dbCursor.getCount() + 1;
                }
            } else {
                if (dbCursor != null) {
                    count = dbCursor.getCount();
                }
            }
            return count;
        }


    }

    /**
     * Holder for one grid tile; thumbnail is the only view it uses.
     */
    class GifViewHolder extends RecyclerItemHolder<String> {
        public AsyncImageView thumbnail;

        public GifViewHolder(View itemView) {
            super(itemView);
            thumbnail = (AsyncImageView) itemView.findViewById(R.id.yw);
        }
    }

}
