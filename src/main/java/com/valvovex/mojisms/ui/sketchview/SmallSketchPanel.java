/*
 * A drawing panel that wraps a SketchView with undo, erase, clear and done buttons and two radio
 * groups of stroke colors. After inflation it binds child views, sets pen defaults, starts one
 * blank DrawingData page, builds a picker adapter over the page list and wires the color groups.
 * Undo follows the view's stroke count, while erase, clear and done are reported to a
 * SketchListener. Sketch and decor sizes live in static fields shared by all instances, and the
 * finished sketch can be saved as a PNG in the cache directory and wrapped as ImageData.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.util.BitmapUtils;
import com.yinghe.whiteboardlib.model.DrawingData;
import com.yinghe.whiteboardlib.view.SketchView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener for its own buttons and OnDrawChangedListener so the SketchView
 * reports each drawing change back to the panel.
 */
public class SmallSketchPanel extends LinearLayout implements View.OnClickListener, SketchView.OnDrawChangedListener
{
    private ImageButton undoButton;
    private ImageView previewImage;
    private ImageButton eraseButton;
    private ImageButton clearButton;
    private ImageButton doneButton;

    SketchView sketchView;
    RadioGroup primaryColorGroup;
    RadioGroup secondaryColorGroup;
    private List<DrawingData> sketchDataList = new ArrayList<>();
    int penSize;

    /**
     * Stroke state last reported to the listener; it starts false, so the first stroke drawn fires
     * onStrokesChanged(true).
     */
    private boolean hasStrokes;

    private Context context;
    private SketchListener sketchListener;

    public interface SketchListener
    {
        void onEraseRequested();

        void onStrokesChanged(boolean hasStrokes);

        void onClearRequested();

        void onDoneRequested();

    }

    PopupWindow popupWindow;
    com.yinghe.whiteboardlib.adapter.SketchDataAdapter pickerAdapter;
    /**
     * Height hidden by the soft keyboard, recomputed on every layout pass.
     */
    int keyboardHeight;
    int popupX;
    int popupY;
    /**
     * Static, so sizes measured by the first panel are shared with every later instance and are
     * not measured again once either is non-zero.
     */
    public static int sketchHeight;
    public static int sketchWidth;
    public static int sketchRight;
    public static int sketchBottom;
    public static int decorHeight;
    public static int decorWidth;

    public SmallSketchPanel(Context context)
    {
        this(context, null);
    }

    public SmallSketchPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getHeight();
                // Keyboard height is the panel height minus the visible frame height: a 1200 px
                // panel with a frame from 0 to 900 gives 300. With sketchHeight 800 the limit is
                // 500, so a popupY of 600 moves the panel up by 300 and places the popup
                // sketchView's height above popupY.
                keyboardHeight = screenHeight - (r.bottom - r.top);

                if (popupY > sketchHeight - keyboardHeight)
                {
                    setTop(-keyboardHeight);
                    int x = popupX;
                    int y = popupY - sketchView.getHeight();
                    popupWindow.update(sketchView, x, y, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
            }
        });

        // bindViews must run before the other setup calls, since each of them dereferences
        // sketchView or the color groups that it looks up.
        bindViews();

        setupPenDefaults();

        addInitialSketch();

        setupPickerAdapter();

        setupColorGroupListeners();
    }

    /**
     * Returns true for every event reaching the panel itself, so touches no child takes do not
     * pass through to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }

    /**
     * Creates the first blank page so the SketchView has data to draw into before any page is
     * added through the picker.
     */
    private void addInitialSketch()
    {
        DrawingData sketchData = new DrawingData();
        sketchDataList.add(sketchData);
        sketchView.setSketchData(sketchData);
    }

    private void setupPickerAdapter()
    {
        pickerAdapter = new com.yinghe.whiteboardlib.adapter.SketchDataAdapter(context, sketchDataList, new com.yinghe.whiteboardlib.adapter.SketchDataAdapter.ActionCallback()
        {
            @Override
            public void onDeleteItem(int poistion)
            {
                SmallSketchPanel.this.sketchDataList.remove(poistion);
                pickerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddItem()
            {
                DrawingData data = new DrawingData();
                SmallSketchPanel.this.sketchDataList.add(data);
                sketchView.updateSketchData(data);
                sketchView.setEditMode(1);

                setSketchVisible(true);

            }

            @Override
            public void onItemSelected(DrawingData data)
            {
                sketchView.updateSketchData(data);
                sketchView.setEditMode(2);
                setSketchVisible(true);

            }
        });
    }


    /**
     * GONE rather than INVISIBLE, so a hidden sketch view also gives up its layout space.
     */
    private void setSketchVisible(boolean visible) {
        sketchView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setupPenDefaults()
    {
        penSize = 2;
        Drawable drawable = getResources().getDrawable(R.drawable.cz);
        assert drawable != null;
        sketchView.setSize(15, 2);
    }

    /**
     * Palette for the two radio groups; each listed checked id maps to one of these, with black as
     * the fallback.
     */
    static final int colorBlue = Color.parseColor("#38b0dc");
    static final int colorPurple = Color.parseColor("#d840d0");
    static final int colorOrange = Color.parseColor("#f68f29");
    static final int colorTeal = Color.parseColor("#38e2c0");
    static final int colorGreen = Color.parseColor("#3dcc58");
    static final int colorRed = Color.parseColor("#f1242d");
    static final int colorYellow = Color.parseColor("#f9e825");
    static final int colorBlack = Color.parseColor("#000000");

    private RadioGroup.OnCheckedChangeListener primaryColorListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int color = colorBlack;
            if (checkedId == R.id.a3n) {
                color = colorBlue;
            } else if (checkedId == R.id.a61) {
                color = colorPurple;
            } else if (checkedId == R.id.a3m) {
                color = colorOrange;
            } else if (checkedId == R.id.a62) {
                color = colorTeal;
            }
            sketchView.setStrokeColor(color);

            // Clears the other group so only one swatch across both groups appears selected. Its
            // listener is removed first because clearCheck reports a change with id -1, which
            // would set black and clear this group in turn; it is attached again afterwards.
            secondaryColorGroup.setOnCheckedChangeListener(null);
            secondaryColorGroup.clearCheck();
            secondaryColorGroup.setOnCheckedChangeListener(secondaryColorListener);
        }
    };

    private RadioGroup.OnCheckedChangeListener secondaryColorListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int color = colorBlack;
            if (checkedId == R.id.a3l) {
                color = colorGreen;
            } else if (checkedId == R.id.a3k) {
                color = colorRed;
            } else if (checkedId == R.id.a64) {
                color = colorYellow;
            } else if (checkedId == R.id.a3j) {
                color = colorBlack;
            }
            sketchView.setStrokeColor(color);

            // Detached around clearCheck for the same reason as in primaryColorListener.
            primaryColorGroup.setOnCheckedChangeListener(null);
            primaryColorGroup.clearCheck();
            primaryColorGroup.setOnCheckedChangeListener(primaryColorListener);
        }
    };

    /**
     * Must follow bindViews, since both groups are null until it has run.
     */
    private void setupColorGroupListeners()
    {
        primaryColorGroup.setOnCheckedChangeListener(primaryColorListener);
        secondaryColorGroup.setOnCheckedChangeListener(secondaryColorListener);
    }

    /**
     * Looks up each child by id, makes the panel the click handler of all five buttons and the
     * SketchView's draw-change listener, then starts measuring the sketch view.
     */
    private void bindViews()
    {
        sketchView = (SketchView) findViewById(R.id.i0);
        undoButton = (ImageButton) findViewById(R.id.a5z);
        previewImage = (ImageView) findViewById(R.id.a65);
        eraseButton = (ImageButton) findViewById(R.id.a5w);
        clearButton = (ImageButton) findViewById(R.id.a5x);
        doneButton = (ImageButton) findViewById(R.id.a5y);
        sketchView.setOnDrawChangedListener(this);
        undoButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        primaryColorGroup = (RadioGroup) findViewById(R.id.a60);
        secondaryColorGroup = (RadioGroup) findViewById(R.id.a63);

        getSketchSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getSketchSize();
    }

    /**
     * The listener runs before each draw until the sizes are set, and it records sizes only while
     * both are 0. The values logged at the end may still be 0, since the listener first runs at
     * the next draw.
     */
    private void getSketchSize() {
        sketchView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Determine size of the sketch view once.
                        if (sketchHeight == 0 && sketchWidth == 0) {
                            int height = sketchView.getMeasuredHeight();
                            int width = sketchView.getMeasuredWidth();
                            sketchHeight = height;
                            sketchWidth = width;
                            sketchRight = sketchView.getRight();
                            sketchBottom = sketchView.getBottom();

                            Log.i("onPreDraw", sketchHeight + "  " + sketchWidth);
                            // Decor sizes are set to fixed values here, not measured from the
                            // window.
                            decorHeight = 1920;
                            decorWidth = 1080;
                            Log.i("onPreDraw", "decor height:" + decorHeight + "   width:" + decorWidth);

                        }
                        // Removal waits for a non-zero size; while the view still measures 0 by 0,
                        // the listener stays and tries again at the next draw.
                        if (sketchHeight != 0 || sketchWidth != 0) {
                            sketchView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Return TRUE so onDraw goes ahead.
                        return true;
                    }
                });

        Log.i("getSketchSize", sketchHeight + "  " + sketchWidth);
    }

    @Override
    public void onDrawChanged()
    {
        boolean strokes = sketchView.getStrokeRecordCount() > 0;
        if (strokes) {
            undoButton.setEnabled(true);
        } else {
            undoButton.setEnabled(false);
        }

        if (hasStrokes != strokes) {
            if (sketchListener != null) {
                sketchListener.onStrokesChanged(strokes);
            }
            hasStrokes = strokes;
        }
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.a5z: //undo button
                onUndoClick();
                break;
            case R.id.a65: //preview image
                onEraseClick();
                break;
            case R.id.a5w:
                onEraseClick();
                break;
            case R.id.a5x:
                onClearClick();
                break;
            case R.id.a5y:
                onDoneClick();
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to SketchView.undo; the undo button's enabled state is not refreshed here, only
     * onDrawChanged sets it.
     */
    public void onUndoClick()
    {
        sketchView.undo();
    }

    /**
     * The erase, clear and done handlers only log and notify the listener; with no listener set, a
     * tap has no effect beyond the log line.
     */
    public void onEraseClick()
    {
        timber.log.Timber.d("on sketch btn click");
        if (sketchListener != null) {
            sketchListener.onEraseRequested();
        }
    }

    public void onClearClick() {
        timber.log.Timber.d("on sketch btn click");
        if (sketchListener != null) {
            sketchListener.onClearRequested();
        }
    }

    public void onDoneClick()
    {
        timber.log.Timber.d("on sketch btn click");

        if (sketchListener != null) {
            sketchListener.onDoneRequested();
        }
    }

    /**
     * Returns whatever SketchView.getResultBitmap produces; saveSketchToUri and
     * getSketchMessagePartData both read the sketch through this method.
     */
    public Bitmap getSketchBitmap()
    {
        return sketchView.getResultBitmap();
    }

    /**
     * Save current sketch bitmap to file.
     *
     * @return the sketch file's uri after saving.
     */
    public Uri saveSketchToUri() {
        // Names carry the current time in milliseconds, so a value of 12345 gives sketch_12345.png
        // in the cache directory; two saves within the same millisecond write to the same file.
        String fileName = String.format(Locale.getDefault(), "sketch_%d.png",
                System.currentTimeMillis());
        File rootDir = context.getCacheDir();
        File target = new File(rootDir, fileName);
        // A false result from saveBitmap leads to a null return, so callers must handle a null
        // uri.
        if (BitmapUtils.saveBitmap(getSketchBitmap(), target, 95)) {
            return Uri.fromFile(target);
        } else {
            return null; // Save bitmap failed.
        }
    }

    /**
     * Save the embedded {@link SketchView}'s bitmap into a file and return its data object.
     *
     * @return the sketch file's message part data object.
     */
    public ImageData getSketchMessagePartData()
    {
        // Stays null when saving fails, so the caller gets null rather than ImageData without a
        // file behind it.
        ImageData sketchData = null;
        Uri fileUri = saveSketchToUri();
        if (fileUri != null) {
            // Width and height come from a second getSketchBitmap call made after the save.
            Bitmap bitmap = getSketchBitmap();
            sketchData = ImageData.create( "image/png", fileUri,
                    bitmap.getWidth(), bitmap.getHeight());
        }
        return sketchData;
    }

    /**
     * Null is allowed, since every callback site checks for a listener before calling it.
     */
    public void setSketchViewListener(SketchListener sketchListener)
    {
        this.sketchListener = sketchListener;
    }
}
