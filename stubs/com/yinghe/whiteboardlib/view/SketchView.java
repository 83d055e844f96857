// Stand-in for the WhiteBoard library's (yinghe, not published) view.SketchView: a drawing surface.
package com.yinghe.whiteboardlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.yinghe.whiteboardlib.model.DrawingData;
import com.yinghe.whiteboardlib.model.DrawingItem;
import com.yinghe.whiteboardlib.model.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a DrawingData on its page and edits it by touch. Edit mode 1 draws with the stroke type
 * (1 and 2 pen, each with its own size; 6 text: a tap asks for a text window); edit mode 2 moves
 * the photos.
 */
public class SketchView extends View {

    private static final int EDIT_STROKE = 1;
    private static final int EDIT_PHOTO = 2;
    private static final int STROKE_TYPE_DRAW = 2;
    private static final int STROKE_TYPE_TEXT = 6;

    public interface OnDrawChangedListener {
        void onDrawChanged();
    }

    public interface TextWindowListener {
        void onShowTextWindow(View view, TextItem item);
    }

    private DrawingData data = new DrawingData();
    private final List<DrawingItem> redoRecords = new ArrayList<>();
    private OnDrawChangedListener onDrawChangedListener;
    private TextWindowListener textWindowListener;
    private int editMode = EDIT_STROKE;
    private int strokeType = STROKE_TYPE_DRAW;
    private int strokeColor = Color.BLACK;
    private final SparseIntArray strokeSizes = new SparseIntArray();
    private DrawingItem current;
    private float lastX;
    private float lastY;

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setSketchData(DrawingData data) {
        this.data = data;
        redoRecords.clear();
        invalidate();
    }

    /** Keeps the current page's thumbnail, then shows data. */
    public void updateSketchData(DrawingData data) {
        if (this.data != null) {
            this.data.thumbnail = getResultBitmap();
        }
        setSketchData(data);
    }

    public DrawingData getSketchData() {
        return data;
    }

    /** Size of the pen of the stroke type. */
    public void setSize(int size, int type) {
        strokeSizes.put(type, size);
    }

    public void setStrokeType(int type) {
        strokeType = type;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setEditMode(int mode) {
        editMode = mode;
    }

    /** No stroke type erases here (both callers draw with 1 and 2): nothing to switch. */
    public void setEnableTransparentEraser(boolean enable) {
    }

    public void setOnDrawChangedListener(OnDrawChangedListener listener) {
        onDrawChangedListener = listener;
    }

    public void setTextWindowCallback(TextWindowListener listener) {
        textWindowListener = listener;
    }

    public int getStrokeRecordCount() {
        return data.strokeRecords.size();
    }

    public int getRedoCount() {
        return redoRecords.size();
    }

    public void undo() {
        if (!data.strokeRecords.isEmpty()) {
            redoRecords.add(data.strokeRecords.remove(data.strokeRecords.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (!redoRecords.isEmpty()) {
            data.strokeRecords.add(redoRecords.remove(redoRecords.size() - 1));
            changed();
        }
    }

    /** Clears strokes, texts and photos; with clearBackground the background too. */
    public void erase(boolean clearBackground) {
        data.strokeRecords.clear();
        data.photoRecords.clear();
        data.items.clear();
        redoRecords.clear();
        if (clearBackground) {
            data.background = null;
            data.backgroundBitmap = null;
        }
        changed();
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        data.backgroundBitmap = bitmap;
        changed();
    }

    public void setBackgroundByPath(String path) {
        data.background = path;
        data.backgroundBitmap = BitmapFactory.decodeFile(path);
        changed();
    }

    /** Places the image at path centred in the view, scaled down to fit. */
    public void addPhotoByPath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        DrawingItem photo = new DrawingItem();
        photo.bitmap = bitmap;
        photo.matrix = new Matrix();
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        if (scale > 0) {
            photo.matrix.postScale(scale, scale);
        }
        photo.matrix.postTranslate((getWidth() - bitmap.getWidth() * Math.max(scale, 0)) / 2,
                (getHeight() - bitmap.getHeight() * Math.max(scale, 0)) / 2);
        data.photoRecords.add(photo);
        changed();
    }

    public void addTextItem(TextItem item) {
        data.strokeRecords.add(item);
        redoRecords.clear();
        changed();
    }

    /** What the view shows, as a bitmap of its size: the sketch drawn on a copy of its page. */
    public Bitmap getResultBitmap() {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap bitmap = data.bitmap == null
                ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                : Bitmap.createScaledBitmap(data.bitmap, width, height, true)
                        .copy(Bitmap.Config.ARGB_8888, true);
        drawSketch(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFitted(canvas, data.bitmap);
        drawSketch(canvas);
    }

    private void drawSketch(Canvas canvas) {
        drawFitted(canvas, data.backgroundBitmap);
        for (DrawingItem item : data.items) {
            item.draw(canvas);
        }
        for (DrawingItem photo : data.photoRecords) {
            photo.draw(canvas);
        }
        for (DrawingItem stroke : data.strokeRecords) {
            stroke.draw(canvas);
        }
        if (current != null) {
            current.draw(canvas);
        }
    }

    private void drawFitted(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bitmap, fit, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (editMode == EDIT_PHOTO) {
                    current = photoAt(x, y);
                } else if (strokeType == STROKE_TYPE_TEXT) {
                    current = null;
                    if (textWindowListener != null) {
                        TextItem item = new TextItem(getWidth() - (int) x);
                        item.x = (int) x;
                        item.y = (int) y;
                        item.textPaint.setColor(strokeColor);
                        textWindowListener.onShowTextWindow(this, item);
                    }
                } else {
                    current = newStroke(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null && editMode == EDIT_PHOTO) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (current != null) {
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null && editMode != EDIT_PHOTO) {
                    current.path.lineTo(x, y);
                    data.strokeRecords.add(current);
                    redoRecords.clear();
                }
                boolean edited = current != null;
                current = null;
                if (edited) {
                    changed();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private DrawingItem newStroke(float x, float y) {
        DrawingItem stroke = new DrawingItem();
        stroke.path = new Path();
        stroke.path.moveTo(x, y);
        stroke.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.paint.setStyle(Paint.Style.STROKE);
        stroke.paint.setStrokeCap(Paint.Cap.ROUND);
        stroke.paint.setStrokeJoin(Paint.Join.ROUND);
        stroke.paint.setStrokeWidth(strokeSizes.get(strokeType, 10));
        stroke.paint.setColor(strokeColor);
        return stroke;
    }

    /** The top photo under (x, y), or null. */
    private DrawingItem photoAt(float x, float y) {
        for (int i = data.photoRecords.size() - 1; i >= 0; i--) {
            DrawingItem photo = data.photoRecords.get(i);
            RectF bounds = new RectF(0, 0, photo.bitmap.getWidth(), photo.bitmap.getHeight());
            photo.matrix.mapRect(bounds);
            if (bounds.contains(x, y)) {
                return photo;
            }
        }
        return null;
    }

    private void changed() {
        invalidate();
        if (onDrawChangedListener != null) {
            onDrawChangedListener.onDrawChanged();
        }
    }
}
