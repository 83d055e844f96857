/*
 * Holds one animation frame: its position, a bitmap that can be loaded lazily from path, a display
 * duration that defaults to 300, and drawing state; copyFrame builds the next frame from an
 * existing one.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.yinghe.whiteboardlib.model.DrawingData;
import com.yinghe.whiteboardlib.model.DrawingItem;

public class GifFrameBean {
    public int index;
    public Bitmap bitmap;
    public String path;
    public int duration = 300;
    public DrawingData drawing = new DrawingData();

    /**
     * Decodes path only while bitmap is still null and path is non-empty, then caches the result,
     * so later calls reuse it.
     */
    public Bitmap getBitmap() {
        if (bitmap == null && !TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * 复制 frame
     *
     * @param frame 需要复制的 frame
     * @return 复制后的 frame
     */
    public static GifFrameBean copyFrame(GifFrameBean frame) {
        GifFrameBean frameNew = new GifFrameBean();
        DrawingData drawing = frame.drawing;
        DrawingData drawingNew = new DrawingData();
        DrawingItem itemNew = new DrawingItem();
        // getBitmap may decode from path here, which also fills frame.bitmap before the null check
        // below.
        itemNew.bitmap = frame.getBitmap();
        itemNew.matrix = new Matrix();
        drawingNew.items.add(itemNew);
        drawingNew.background = drawing.background;

        if (frame.bitmap != null) {
            frameNew.bitmap = Bitmap.createBitmap(frame.bitmap);
        }

        // The copy takes the index right after its source, so 4 becomes 5; indexes of later frames
        // are not shifted here.
        frameNew.index = frame.index + 1;
        frameNew.duration = frame.duration;
        frameNew.drawing = drawingNew;

        return frameNew;
    }
}
