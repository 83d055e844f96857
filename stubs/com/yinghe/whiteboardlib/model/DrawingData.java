// Stand-in for the WhiteBoard library's (yinghe, not published) model.DrawingData: everything one sketch page holds.
package com.yinghe.whiteboardlib.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** One sketch page. SketchView draws page, background, items, photos, then strokes and texts. */
public class DrawingData {
    /** Path of the background image, when it came from a file. */
    public String background;
    public Bitmap backgroundBitmap;
    /** The page drawn on, as its caller made it (e.g. blank in the frame's colour). */
    public Bitmap bitmap;
    /** The page's thumbnail, as last rendered. */
    public Bitmap thumbnail;
    /** Fixed bitmap layers under the photos. */
    public List<DrawingItem> items = new ArrayList<>();
    /** Strokes and texts, in drawing order; undo takes the last one. */
    public List<DrawingItem> strokeRecords = new ArrayList<>();
    /** Photos the user placed and can move. */
    public List<DrawingItem> photoRecords = new ArrayList<>();
}
