/*
 * Edits a sequence of drawn frames and exports it: a horizontal RecyclerView backed by
 * SketchFrameAdapter lists the frames, and toolbar buttons add, copy, delete, time and play them.
 * Picking or adding a frame loads its drawing into a SketchView supplied from outside, and
 * saveFrameEdits writes that view's bitmap and drawing back into the selected frame. exportGif
 * checks the frame count, builds the file on an RxJava io thread through exportFrames, and reports
 * through an ExportCallback on the main thread. Playing is a preview export whose result is shown
 * in the supplied AsyncImageView in place of the sketch view. The host, sketch view and gif view
 * are set through setters and are dereferenced directly, so they must be set before frames are
 * picked, play is pressed or the add dialog is used.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.SketchGifManager;
import com.valvovex.mojisms.datamodel.data.SketchGif;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.ui.touch.ItemTouchCallback;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.ToastUtils;
import com.yinghe.whiteboardlib.model.DrawingData;
import com.yinghe.whiteboardlib.view.SketchView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GifEditView extends FrameLayout {
    @BindView(R.id.vk)
    ImageView mAddBtn;
    @BindView(R.id.vj)
    ImageView mClockBtn;
    @BindView(R.id.vi)
    ImageView mCopyBtn;
    @BindView(R.id.vn)
    ImageView mDeleteBtn;
    @BindView(R.id.vm)
    ImageView mNextFrame;
    @BindView(R.id.vh)
    ImageView mPlayBtn;
    @BindView(R.id.vl)
    ImageView mPreFrame;
    @BindView(R.id.vo)
    RecyclerView mRecyclerView;
    @BindView(R.id.vg)
    TextView mReturnTv;
    /**
     * Owns the frame list; every add, delete, copy, reorder and duration change goes through it.
     */
    private SketchFrameAdapter mAdapter;
    private Context mContext;
    private AsyncImageView mGifView;
    /**
     * Receives album, camera, back, frame-selected and gif-saved events.
     */
    private GifEditViewHost mHost;
    private SketchView mSketchView;

    public GifEditView(Context paramContext) {
        this(paramContext, null);
    }
    public GifEditView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mContext = paramContext;
        initView();
    }

    private void initRecyclerView() {
        // Orientation 0 is horizontal, so the frames form a strip.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // The helper enables long-press dragging and swipe deletion; the same helper is handed to
        // the adapter below.
        ItemTouchHelper localItemTouchHelper = new ItemTouchHelper(new ItemTouchCallback()
        {
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            public boolean isLongPressDragEnabled() {
                return true;
            }

            // The last item can't be swiped away
            protected int getSwipeFlags(RecyclerView paramAnonymousRecyclerView, RecyclerView.ViewHolder paramAnonymousViewHolder) {
                // 3 is ItemTouchHelper.UP | DOWN, so frames are swiped vertically off the
                // horizontal strip; with 5 items, position 4 gets 0 and can't be swiped.
                return paramAnonymousViewHolder.getAdapterPosition() == -1 + paramAnonymousRecyclerView.getAdapter().getItemCount() ? 0 : 3;
            }

            public void onSwiped(RecyclerView.ViewHolder paramAnonymousViewHolder, int paramAnonymousInt) {
                super.onSwiped(paramAnonymousViewHolder, paramAnonymousInt);
                // A position at or past the item count is ignored, so only a frame still in the
                // adapter is deleted.
                if (paramAnonymousViewHolder.getAdapterPosition() < GifEditView.this.mAdapter.getItemCount()) {
                    timber.log.Timber.d("swap direction:%d", new Object[]{Integer.valueOf(paramAnonymousInt)});
                    int i = paramAnonymousViewHolder.getAdapterPosition();
                    GifEditView.this.mAdapter.deleteFrame(i);
                }
            }
        });
        localItemTouchHelper.attachToRecyclerView(this.mRecyclerView);
        int[] arrayOfInt = new int[3];
        arrayOfInt[0] = R.drawable.a8w;
        arrayOfInt[1] = R.drawable.a8v;
        arrayOfInt[2] = R.drawable.a8r;
        // The adapter starts with an empty list; frames arrive through addFrame, importGif or the
        // adapter's own add methods.
        ArrayList localArrayList = new ArrayList();
        this.mAdapter = new SketchFrameAdapter(getContext(), localItemTouchHelper);
        this.mAdapter.setFrames(localArrayList);
        this.mAdapter.setListener(new SketchFrameAdapter.FrameListener()
        {
            // Both adding and clicking a frame show its drawing in the sketch view; only a click
            // also tells the host.
            public void onFrameAdded(GifFrameBean paramAnonymousGifFrameBean) {
                GifEditView.this.updateSketchView(paramAnonymousGifFrameBean);
            }

            public void onFrameClicked(GifFrameBean paramAnonymousGifFrameBean) {
                timber.log.Timber.d(" on frame item selected", new Object[0]);
                GifEditView.this.updateSketchView(paramAnonymousGifFrameBean);
                GifEditView.this.mHost.onFrameSelected(paramAnonymousGifFrameBean);
            }

            public void onFrameListChanged() {
                // Play needs at least two frames: with 2 or more the button is tinted with the
                // accent colour and clickable, and with 0 or 1 it is untinted and not clickable.
                if (GifEditView.this.mAdapter.getFrames().size() > 1) {
                    GifEditView.this.mPlayBtn.setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
                    GifEditView.this.mPlayBtn.setClickable(true);
                } else {
                    GifEditView.this.mPlayBtn.clearColorFilter();
                    GifEditView.this.mPlayBtn.setClickable(false);
                }
            }
        });
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    private void updateSketchView(GifFrameBean paramGifFrameBean) {
        timber.log.Timber.d("update sketch view data", new Object[0]);
        // The sketch view is given the frame's own drawing object, and invalidate forces a redraw
        // with it.
        this.mSketchView.setSketchData(paramGifFrameBean.drawing);
        this.mSketchView.invalidate();
    }

    private void initView() {
        // inflate(layout, this) attaches the layout to this view and returns this view, so the
        // fields and click handlers are bound from it.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.fa, this), this);
        initRecyclerView();
    }

    /**
     * Returns true only for a non-null list of at most 40 frames; otherwise it shows an alert and
     * returns false. For 45 frames the message gets the limit 40, the count 45 and the excess 5.
     */
    private boolean checkFrameCount(List<GifFrameBean> paramList) {
        boolean p = false;
        String str = "";

        if (paramList == null) {
            str = getResources().getString(R.string.tp);
        } else if (paramList.size() > 40) {
            str = getResources().getString(R.string.tq, new Object[]{Integer.valueOf(40), Integer.valueOf(paramList.size()), Integer.valueOf(paramList.size() - 40)});
        } else {
            p = true;
        }

        if (!p) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext());
            localBuilder.setMessage(str);
            localBuilder.setPositiveButton(R.string.p7, null);
            localBuilder.show();
        }

        return p;
    }

    public List<GifFrameBean> getDatas() {
        return this.mAdapter.getFrames();
    }

    public ImageView getAddBtn() {
        return this.mAddBtn;
    }

    public ImageView getClockBtn() {
        return this.mClockBtn;
    }

    public ImageView getCopyBtn() {
        return this.mCopyBtn;
    }

    /**
     * getChildAt counts attached child views, so this is the first visible item, not necessarily
     * adapter position 0, and it is null when no child is attached.
     */
    public View getFirstItemInRecyclerView() {
        return this.mRecyclerView.getChildAt(0);
    }

    public View getSecondItemInRecyclerView() {
        return this.mRecyclerView.getChildAt(1);
    }

    /**
     * The play state lives only in the play button's selected flag.
     */
    public boolean isPlaying() {
        return this.mPlayBtn.isSelected();
    }

    /**
     * Called from the add dialog's album option: notifies the host, then closes the dialog.
     */
    void onAddAlbumClick(AlertDialog paramAlertDialog, View paramView) {
        this.mHost.onAddFromAlbum();
        paramAlertDialog.dismiss();
    }

    void onAddCameraClick(AlertDialog paramAlertDialog, View paramView) {
        this.mHost.onAddFromCamera();
        paramAlertDialog.dismiss();
    }

    /**
     * Builds a dialog with album, camera, save and share options; each listener gets the dialog so
     * it can dismiss it after acting.
     */
    @OnClick
    public void onAddClick(View paramView) {
        timber.log.Timber.d("copy click", new Object[0]);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.mContext);
        View localView1 = LayoutInflater.from(this.mContext).inflate(R.layout.f_, null, false);
        localBuilder.setView(localView1);
        AlertDialog localAlertDialog = localBuilder.create();
        View localView2 = localView1.findViewById(R.id.vb);
        localView2.setOnClickListener(AddAlbumClickListener.create(this, localAlertDialog));
        View localView3 = localView1.findViewById(R.id.vc);
        localView3.setOnClickListener(AddCameraClickListener.create(this, localAlertDialog));
        View localView4 = localView1.findViewById(R.id.ve);
        localView4.setOnClickListener(SaveClickListener.create(this, localAlertDialog));
        View localView5 = localView1.findViewById(R.id.vd);
        localView5.setOnClickListener(ShareClickListener.create(this, localAlertDialog));
        localAlertDialog.show();
    }

    @OnClick
    public void onBackClick(View paramView) {
        timber.log.Timber.d("copy click", new Object[0]);
        this.mHost.onBackPressed();
    }

    @OnClick
    public void onCopyClick(View paramView) {
        timber.log.Timber.d("copy click", new Object[0]);
        this.mAdapter.duplicateSelectedFrame();
    }

    @OnClick
    public void onDeleteClick(View paramView) {
        timber.log.Timber.d("deleteCurFrame click", new Object[0]);
        this.mAdapter.removeSelectedFrame();
    }

    /**
     * Fails fast when setGifView was never called, then flips the play state.
     */
    @OnClick
    public void onPlayClick(View paramView) {
        timber.log.Timber.d("play click", new Object[0]);
        Preconditions.checkNotNull(this.mGifView);

        boolean bool;
        if (!isPlaying()) {
            bool = true;
        } else {
            bool = false;
        }

        setPlaying(bool);
    }

    /**
     * The duration comes from the seek bar in milliseconds; a checked box applies it to every
     * frame, otherwise only to the current one.
     */
    void onDurationConfirm(GifDurationSeekBar durationSeekBar, CheckBox checkBox, AlertDialog paramAlertDialog, View paramView) {
        int i = durationSeekBar.getDuration();

        if (checkBox.isChecked()) {
            this.mAdapter.setAllDurations(i);
        } else {
            this.mAdapter.setCurrentDuration(i);
        }

        paramAlertDialog.dismiss();
    }

    static void dismissTimeDialog(AlertDialog paramAlertDialog, View paramView) {
        paramAlertDialog.dismiss();
    }

    /**
     * The dialog is shown before its views are looked up; confirm applies the chosen duration and
     * the other button just dismisses it.
     */
    @OnClick
    public void onTimeClick(View paramView) {
        timber.log.Timber.d("copy click", new Object[0]);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.mContext);
        View localView = LayoutInflater.from(this.mContext).inflate(R.layout.g4, null, false);
        localBuilder.setView(localView);
        AlertDialog localAlertDialog = localBuilder.create();
        localAlertDialog.show();
        GifDurationSeekBar sb = (GifDurationSeekBar) localView.findViewById(R.id.wu);
        CheckBox checkBox = (CheckBox) localView.findViewById(R.id.wv);
        View finView = localView.findViewById(R.id.wx);
        finView.setOnClickListener(ApplyDurationClickListener.create(this, sb, checkBox, localAlertDialog));
        View localView2 = localView.findViewById(R.id.ww);
        localView2.setOnClickListener(HideDialogClickListener.create(localAlertDialog));
    }

    /**
     * Appends a blank frame through the adapter.
     */
    public void deleteFrame() {
        this.mAdapter.addBlankFrame();
    }

    /**
     * paramInt is passed on to exportFrames and picks the save directory and gif options: the
     * callers here use 1 for preview, 2 for share and 3 for save. A failed count check calls
     * onFailed at once with no dialog; otherwise the file is built on the io scheduler, the result
     * is delivered on the main thread and the progress dialog is closed after success or error.
     */
    public void exportGif(int paramInt, final ExportCallback paramExportCallback)
    {
        List<GifFrameBean> localList = this.mAdapter.getFrames();
        if (checkFrameCount(localList)) {
            ProgressDialog localProgressDialog = new ProgressDialog(getContext());
            localProgressDialog.setMessage("Saving gif...");
            localProgressDialog.show();
            rx.Observable.fromCallable(FrameLoadCallable.create(this, localList, paramInt)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doAfterTerminate(ProgressDismissAction.create(localProgressDialog)).subscribe(FileSaveAction.create(paramExportCallback), new rx.functions.Action1<Throwable>() {
                public void call(Throwable throwable) {
                    timber.log.Timber.d(throwable, "export gif failed");
                    paramExportCallback.onFailed();
                }
            });
        } else {
            paramExportCallback.onFailed();
        }
    }

    // A single frame is saved as a png, several frames as a gif
    File exportFrames(List paramList, int paramInt) throws Exception {
        File localFile;
        if (paramList.size() == 1) {
            Bitmap localBitmap = ((GifFrameBean)paramList.get(0)).bitmap;
            localFile = FileUtils.createFile(SketchGifUtils.getSaveDir(paramInt), "image/png");
            BitmapUtils.saveBitmap(localBitmap, localFile, Bitmap.CompressFormat.PNG, 95);
            SketchGifUtils.scanMediaFile(getContext(), localFile);
        } else {
            localFile = SketchGifUtils.createGifFile(getContext(), paramList, paramInt);
        }

        return localFile;
    }

    /**
     * Only dismisses the given dialog.
     */
    static void dismissProgress(ProgressDialog paramProgressDialog) {
        paramProgressDialog.dismiss();
    }

    // Records the exported file and reports its uri to the callback
    static void onExportFinished(ExportCallback paramExportCallback, File paramFile) {
        // A null or missing file counts as a failure; otherwise the file's uri and the current
        // time in ms are stored through SketchGifManager before onSucceeded gets the uri.
        if (paramFile != null && paramFile.exists()) {
            SketchGif sketchGif = new SketchGif();
            sketchGif.uri = Uri.fromFile(paramFile).toString();
            sketchGif.createdTime = System.currentTimeMillis();
            SketchGifManager.getInstance().add(sketchGif);
            paramExportCallback.onSucceeded(sketchGif.uri);
        } else {
            paramExportCallback.onFailed();
        }
    }

    /**
     * Decodes the gif at the uri's path and appends each frame. If reading runs out of memory, it
     * shows a toast and returns before any frame is added.
     */
    public void importGif(String paramString) {
        GifDecoder localGifDecoder = new GifDecoder();
        DrawingData localDrawingData;

        try {
            localGifDecoder.readFile(Uri.parse(paramString).getPath());
        } catch (OutOfMemoryError e) {
            timber.log.Timber.d(e, "import gif oom");
            ToastUtils.show(R.string.y_);
            return;
        }

        int i = localGifDecoder.getFrameCount();
        timber.log.Timber.d("frame count:%d", new Object[]{Integer.valueOf(i)});
        int existingCount = this.mAdapter.getFrames().size();

        // Each decoded bitmap becomes both the frame image and the background of its drawing, and
        // addFrame scrolls the strip to it.
        for (int j = 0; j < i; j++) {
            GifFrameBean localGifFrameBean = new GifFrameBean();
            localGifFrameBean.bitmap = localGifDecoder.getFrame(j);
            int k = localGifDecoder.getDelay(j);
            // A delay of 0 or less leaves the frame's default duration in place.
            if (k > 0) {
                localGifFrameBean.duration = (k);
            }

            localDrawingData = localGifFrameBean.drawing;
            localDrawingData.backgroundBitmap = (localGifFrameBean.bitmap);
            addFrame(localGifFrameBean);
        }

        // Decoded frames are appended after any existing ones, so index 0 is the adapter's first
        // frame. It is removed only when it existed before the import and has no strokes and no photos.
        if (existingCount > 0 && this.mAdapter.getFrames().size() > 0
                && (this.mAdapter.getFrame(0).drawing.strokeRecords.size() == 0) && (this.mAdapter.getFrame(0).drawing.photoRecords.size() == 0)) {
            // For example, one blank frame followed by 3 imported frames gives 4 frames, and
            // removing index 0 leaves the 3 imported ones.
            this.mAdapter.deleteFrame(0);
            timber.log.Timber.d("delete first empty frame", new Object[0]);
        }
    }

    /**
     * Forwards both indices to the adapter's setFrameSize.
     */
    public void moveFrame(int paramInt1, int paramInt2) {
        this.mAdapter.setFrameSize(paramInt1, paramInt2);
    }

    /**
     * Does nothing when no frame is selected; otherwise it stores the sketch view's current bitmap
     * and drawing in that frame and refreshes the whole list so its thumbnail updates.
     */
    public void saveFrameEdits() {
        GifFrameBean selectedFrame = this.mAdapter.getSelectedFrame();
        if (selectedFrame != null) {
            selectedFrame.bitmap = mSketchView.getResultBitmap();
            selectedFrame.drawing = mSketchView.getSketchData();
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public void setGifEditViewHost(GifEditView.GifEditViewHost paramGifEditViewHost) {
        this.mHost = paramGifEditViewHost;
    }

    public void setSketchView(SketchView paramSketchView) {
        this.mSketchView = paramSketchView;
    }

    /**
     * Export with mode 3 and report the outcome only by toast; the dialog closes at once, before
     * the export finishes.
     */
    void onSaveClick(AlertDialog paramAlertDialog, View paramView1) {
        exportGif(3, new ExportCallback() {
            public void onSucceeded(String paramAnonymousString) {
                ToastUtils.show(R.string.wn);
            }

            public void onFailed() {
                ToastUtils.show(R.string.q1);
            }
        });

        paramAlertDialog.dismiss();
    }

    /**
     * Export with mode 2 and give the resulting uri to the host for sharing.
     */
    void onShareClick(AlertDialog paramAlertDialog, View paramView1) {
        exportGif(2, new ExportCallback() {
            public void onSucceeded(String paramAnonymousString) {
                GifEditView.this.mHost.onGifSaved(paramAnonymousString);
            }

            public void onFailed() {
                ToastUtils.show(R.string.wm);
            }
        });
        paramAlertDialog.dismiss();
    }

    public void setGifView(AsyncImageView gifView) {
        this.mGifView = gifView;
    }

    /**
     * The play button is marked selected only after the export succeeds; a failure leaves the
     * editor in the not-playing state.
     */
    private void showGifPreview() {
        exportGif(1, new ExportCallback() {

            public void onFailed() {
                GifEditView.this.setPlaying(false);
            }

            public void onSucceeded(String path) {
                GifEditView.this.mGifView.setAsGif(true);
                GifEditView.this.mGifView.loadUriString(path);
                GifEditView.this.mGifView.setVisibility(View.VISIBLE);
                GifEditView.this.mSketchView.setVisibility(View.GONE);
                GifEditView.this.mPlayBtn.setSelected(true);
            }
        });
    }

    /**
     * Asking for the current state does nothing. Starting play is asynchronous through
     * showGifPreview, while stopping swaps the views back at once.
     */
    public void setPlaying(boolean paramBoolean) {
        if (paramBoolean == isPlaying()) {
            return;
        } else if (paramBoolean) {
            showGifPreview();
        } else {
            this.mGifView.setVisibility(View.GONE);
            this.mSketchView.setVisibility(View.VISIBLE);
            this.mPlayBtn.setSelected(paramBoolean);
        }
    }

    public void addFrame(GifFrameBean frameBean) {
        this.mAdapter.addFrame(frameBean);
        // Scrolls to the last position, where the adapter appended the frame.
        this.mRecyclerView.scrollToPosition(-1 + this.mAdapter.getItemCount());
    }

    /**
     * Implemented by the screen that hosts this view to handle its outgoing events.
     */
    public static abstract interface GifEditViewHost {
        public abstract void onAddFromAlbum();

        public abstract void onAddFromCamera();

        public abstract void onBackPressed();

        public abstract void onFrameSelected(GifFrameBean paramGifFrameBean);

        public abstract void onGifSaved(String paramString);
    }

    /**
     * onSucceeded receives the exported file's uri string; onFailed covers both a rejected frame
     * count and a failed export.
     */
    public static abstract interface ExportCallback {
        public abstract void onFailed();

        public abstract void onSucceeded(String paramString);
    }
}
