/*
 * Lets the user draw over a chosen background and returns the result as an image file. The
 * background is either a pattern picked from a three-column grid or a solid color from the color
 * bar, and choosing a color clears the pattern selection. Each stroke change copies SketchView's
 * result bitmap into a preview layer and enables or disables the undo button. Sending stacks the
 * background under the preview, renders both into a bitmap, writes it to the cache and returns its
 * file URI along with its width and height.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.GridSpacingItemDecoration;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.yinghe.whiteboardlib.view.SketchView;

import java.io.File;

/**
 * The activity handling flat Sketch control.
 */
public class QuickSketchActivity extends AppCompatActivity implements SketchView.OnDrawChangedListener {

    /**
     * Each row pairs a preview drawable (index 0) for the grid tile with the background drawable
     * (index 1) it applies; the row index is the pattern number used by selectedPattern.
     */
    private static int[][] patterns = {
            {
                    R.drawable.a4c,
                    R.drawable.a47
            },
            {
                    R.drawable.a4d,
                    R.drawable.a48
            },
            {
                    R.drawable.a4e,
                    R.drawable.a49
            },
            {
                    R.drawable.a4f,
                    R.drawable.a4_
            },
            {
                    R.drawable.a4g,
                    R.drawable.a4a
            },
            {
                    R.drawable.a4h,
                    R.drawable.a4b
            }
    };

    /**
     * Color resources handed to the color bar; the one chosen is resolved with getColor before it
     * is drawn.
     */
    private static int[] colors = {
            R.color.g7,
            R.color.g8,
            R.color.gd,
            R.color.ge,
            R.color.gf,
            R.color.gg,
            R.color.gh,
            R.color.gi,
            R.color.gj,
            R.color.gk,
            R.color.g9,
            R.color.g_,
            R.color.ga,
            R.color.gb,
            R.color.gc
    };

    @BindView(R.id.i4)
    ColorPickerBar mColorPickerBar;

    @BindView(R.id.fd)
    RecyclerView mRecyclerView;

    @BindView(R.id.i0)
    SketchView mSketchView;

    @BindView(R.id.i1)
    ImageView mSketchBg;

    /**
     * A layer of the same size of SketchView to render the strokes.
     */
    @BindView(R.id.i2)
    ImageView mSketchPreview;

    @BindView(R.id.i3)
    View mUndoBtn;

    @BindView(R.id.h1)
    View mSendBtn;

    @BindView(R.id.fk)
    View mBackBtn;

    /**
     * Row in patterns currently applied, or -1 when a solid color is the background; it starts at
     * 0 so setupSketchView can show the first pattern.
     */
    private int selectedPattern = 0;

    private PatternAdapter patternAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

        // Setup for SketchView
        setupSketchView();

        // The color bar callback uses patternAdapter, which setupRecycler creates next; the
        // callback only runs on a later tap, once both exist.
        setupColorBar();

        setupRecycler();

    }

    private void setupColorBar() {
        mColorPickerBar.setColors(colors);
        mColorPickerBar.setHost(this::setBackgroundColor);

    }

    void setBackgroundColor(@ColorRes int color) {
        mSketchBg.setImageDrawable(new ColorDrawable(getResources().getColor(color)));
        // -1 matches no position, so after the rebind no pattern tile is shown as selected.
        selectedPattern = -1;
        patternAdapter.notifyDataSetChanged();
    }


    private void setupRecycler() {
        patternAdapter = new PatternAdapter();
        mRecyclerView.setAdapter(patternAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        final int spacing = (int) getResources().getDimension(R.dimen.kc);
        final int padding = (int) getResources().getDimension(R.dimen.kd);
        // Three columns, matching the GridLayoutManager span set above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, padding, true, false));
        final RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turn off change animations for item updates.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    private void setupSketchView() {
        // Set listeners for the sketchview
        mSketchView.setOnDrawChangedListener(this);

        // Set the draw-data object for sketchview
        // And SketchView will share the data model
        com.yinghe.whiteboardlib.model.DrawingData sketchData = new com.yinghe.whiteboardlib.model.DrawingData();
        mSketchView.setSketchData(sketchData);

        mSketchView.setSize(12, 1);
        mSketchView.setStrokeType(1);

        // Enable the transparent eraser
        mSketchView.setEnableTransparentEraser(true);

        // Switch on the background
        mSketchBg.setImageResource(getPatternBackground(selectedPattern));

        // The undo is initially disabled
        mUndoBtn.setEnabled(false);
    }

    private int getPatternBackground(int which) {
        // Precondition: which is 0–5, and selectedPattern is -1 after a color pick, so it must not
        // be passed here then.
        return patterns[which][1];
    }

    private int getPatternPreview(int which) {
        return patterns[which][0];
    }

    @OnClick public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i3:
                mSketchView.undo();
                break;
            case R.id.h1:
                // process the sketch data.
                sendSketch();
                break;
            case R.id.fk:
                finish();
                break;
        }
    }

    private void sendSketch() {
        // 生成涂鸦
        rx.Observable.fromCallable(this::renderSketchBitmap)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::returnResult, throwable -> Log.e("QuickSketchActivity", "Rendering the sketch failed", throwable));
    }

    /**
     * Stacks the background under the stroke preview, using an empty ColorDrawable when nothing
     * has been drawn yet. Both are drawn into an ARGB_4444 bitmap the size of the background view.
     * The bitmap is saved under sketch_cache in the cache directory, in a file named with the
     * current time and a .png suffix, so each send makes a new file.
     */
    Uri renderSketchBitmap() throws Exception {

        final Drawable preview = mSketchPreview.getDrawable() != null ? mSketchPreview.getDrawable() : new ColorDrawable();
        final LayerDrawable drawable = new LayerDrawable(new Drawable[] {mSketchBg.getDrawable(), preview});
        // If the background view has no size yet, createBitmap throws, and the error handler in
        // sendSketch logs it.
        final Bitmap bmp = Bitmap.createBitmap(mSketchBg.getWidth(), mSketchBg.getHeight(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bmp);
        drawable.draw(canvas);

        final File cacheDir = new File(getCacheDir(), "sketch_cache");
        FileUtils.ensureDirectory(cacheDir);
        final File temp = new File(cacheDir, "quick_sketch_" + System.currentTimeMillis() + ".png");
        BitmapUtils.saveBitmap(bmp, temp, 100);
        return Uri.fromFile(temp);
    }

    /**
     * Reports the background view's size, which is the size the bitmap was created at.
     */
    void returnResult(Uri result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("image_uri", result.toString());
        resultIntent.putExtra("image_width", mSketchBg.getWidth());
        resultIntent.putExtra("image_height", mSketchBg.getHeight());
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    @Override public void onDrawChanged() {
        // Get the bitmap that the sketchview wants to render
        Bitmap sketchBitmap = mSketchView.getResultBitmap();
        // And draw it on the preview imageview
        mSketchPreview.setImageBitmap(sketchBitmap);
        // Undo is enabled only while at least one stroke is recorded.
        final int count = mSketchView.getStrokeRecordCount();
        mUndoBtn.setEnabled(count > 0);
    }

    class PatternAdapter extends RecyclerView.Adapter<PatternViewHolder> {

        @Override public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PatternViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.h2, parent, false));
        }

        @Override public void onBindViewHolder(PatternViewHolder holder, int position) {
            // the entity here is pair of preview/background
            holder.patternImage.setImageResource(getPatternPreview(position));
            // position is captured at bind time, which holds because the pattern list never
            // changes.
            holder.patternImage.setOnClickListener(v -> onPatternClick(position, holder, v));
            holder.patternImage.setSelected(selectedPattern == position);
        }

        /**
         * Refreshes the old tile through a rebind and marks the new one directly, so only those
         * two tiles change; change animations are off, so the rebind does not flash.
         */
        void onPatternClick(int position, PatternViewHolder holder, View v) {
            mSketchBg.setImageResource(getPatternBackground(position));
            int oldPosition = selectedPattern;
            selectedPattern = position;
            notifyItemChanged(oldPosition); // Refresh the old item
            holder.patternImage.setSelected(true);

        }

        @Override public int getItemCount() {
            // Always six, one tile for each row of patterns.
            return patterns.length;
        }


    }

    class PatternViewHolder extends RecyclerView.ViewHolder {
        private final ImageView patternImage;

        public PatternViewHolder(View itemView) {
            super(itemView);
            patternImage = (ImageView) itemView.findViewById(R.id.dz);

        }

    }
}
