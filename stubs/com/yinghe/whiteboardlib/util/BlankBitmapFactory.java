// Stand-in for the WhiteBoard library's (yinghe, not published) util.BlankBitmapFactory.
package com.yinghe.whiteboardlib.util;

import android.graphics.Bitmap;

public class BlankBitmapFactory {

    /** A width x height bitmap filled with color. */
    public static Bitmap create(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
