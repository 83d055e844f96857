// Stand-in for the WhiteBoard library's (yinghe, not published) model.DrawingItem: one thing drawn on a sketch.
package com.yinghe.whiteboardlib.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/** A placed bitmap (bitmap + matrix) or a stroke (path + paint). */
public class DrawingItem {
    public Bitmap bitmap;
    public Matrix matrix;
    public Path path;
    public Paint paint;

    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix != null ? matrix : new Matrix(), null);
        }
        if (path != null && paint != null) {
            canvas.drawPath(path, paint);
        }
    }
}
