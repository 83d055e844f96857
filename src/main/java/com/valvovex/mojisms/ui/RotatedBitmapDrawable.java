/*
 * Draws a bitmap with the scale and rotation from OrientationUtil.getTransform, applied around the
 * centre of its gravity-placed rectangle. create returns a plain BitmapDrawable for rotation
 * values of 1 or less. Intrinsic width and height are swapped when the transform swaps axes, so
 * layout sees the rotated size. draw computes the destination rectangle lazily and reuses it until
 * onBoundsChange sets dirty again.
 */
package com.valvovex.mojisms.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import com.valvovex.mojisms.util.image.OrientationUtil;

/**
 * A bitmap drawable drawn with a scale and rotation transform.
 */

public class RotatedBitmapDrawable extends BitmapDrawable {
    private final OrientationUtil.ScaleRotateInfo transform;
    private final Rect bounds;

    private int centerX;
    private int centerY;
    private boolean dirty;

    /**
     * Create a drawable for the given rotation value; values up to 1 give a plain bitmap
     * drawable. If the transform swaps the axes, the height and width will be swapped.
     *
     * @param res the resources
     * @param info the bitmap
     */
    public static BitmapDrawable create(final int rotation, final Resources res, final Bitmap info) {
        return rotation <= 1 ? new BitmapDrawable(res, info) :
                new RotatedBitmapDrawable(rotation, res, info);
    }

    private RotatedBitmapDrawable(final int rotation, final Resources res,
                          final Bitmap info) {
        super(res, info);
        transform = OrientationUtil.getTransform(rotation);
        dirty = true;
        bounds = new Rect();
    }

    @Override
    public int getIntrinsicWidth() {
        return transform.swapsDimensions ? super.getIntrinsicHeight() : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return transform.swapsDimensions ? super.getIntrinsicWidth() : super.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            Gravity.apply(getGravity(), getIntrinsicWidth(), getIntrinsicHeight(), getBounds(), bounds);
            centerX = bounds.centerX();
            centerY = bounds.centerY();
            // The gravity rectangle has the swapped size, and rotating it about its centre gives
            // back the bitmap's own proportions before the canvas rotation is applied. For
            // example, if degrees is 90, a 50 by 100 rectangle at (0,0) with centre (25,50)
            // becomes left -25, top 25, right 75, bottom 75, which is 100 by 50.
            if (transform.swapsDimensions) {
                final Matrix m = new Matrix();
                m.setRotate(transform.degrees, centerX, centerY);
                final RectF rotatedBounds = new RectF(bounds);
                m.mapRect(rotatedBounds);
                bounds.set(
                        (int) rotatedBounds.left,
                        (int) rotatedBounds.top,
                        (int) rotatedBounds.right,
                        (int) rotatedBounds.bottom);
            }
            dirty = false;
        }

        // save and restore keep the scale and rotation from affecting later drawing on the same
        // canvas.
        canvas.save();
        // Because scale is concatenated before rotate, bitmap points are rotated first and then
        // scaled, both about the same centre.
        canvas.scale(transform.scaleX, transform.scaleY, centerX, centerY);
        canvas.rotate(transform.degrees, centerX, centerY);
        canvas.drawBitmap(getBitmap(), null, bounds, getPaint());
        canvas.restore();
    }
}
