package com.valvovex.mojisms.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.image.LoadedMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap helpers: drawing views, encoding and saving, and nine-patch bubbles.
 */
public final class BitmapUtils {
    /**
     * Marks a nine-patch region whose colour is not a single solid one.
     */
    private static final int NO_COLOR = 0x00000001;

    private BitmapUtils() {
    }

    /**
     * The drawable recoloured with the colour, as {@link DrawableUtils#tint} does.
     */
    public static Drawable tint(final Context context, final Drawable drawable, final int color) {
        return DrawableUtils.tint(drawable, color);
    }

    /**
     * The same as {@link #tint}.
     */
    public static Drawable tintDrawable(final Context context, final Drawable drawable,
                                        final int color) {
        return DrawableUtils.tint(drawable, color);
    }

    /**
     * The loaded image of the uri turned upright as its EXIF orientation says; null stays null,
     * and an image without that tag, or one whose tags can't be read, is returned as it is.
     */
    public static LoadedMedia decode(final Context context, final Uri uri,
                                     final LoadedMedia media) {
        if (media == null || media.getBitmap() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return media;
        }
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = in == null ? ExifInterface.ORIENTATION_NORMAL : new ExifInterface(in)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            return media;
        }
        final int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return media;
        }
        final Bitmap bitmap = media.getBitmap();
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return new LoadedMedia(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true));
    }

    /**
     * Draws a measured and laid-out view into a new bitmap of its size.
     */
    public static Bitmap fromView(final View view) {
        final Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] compress(final Bitmap bitmap, final int quality,
            final Bitmap.CompressFormat format) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    public static Bitmap decodeStream(final InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

    /**
     * Saves as PNG.
     */
    public static boolean saveBitmap(final Bitmap bitmap, final File file, final int quality) {
        return saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG, quality);
    }

    /**
     * Writes the encoded bitmap to the file; false when it could not be written.
     */
    public static boolean saveBitmap(final Bitmap bitmap, final File file,
            final Bitmap.CompressFormat format, final int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (final IOException e) {
            Logger2.error("MojiApp", "Failed to save bitmap to " + file, e);
            return false;
        }
    }

    /**
     * The file path behind a media Uri: the path of a file Uri, else the media store's data
     * column; null when neither is known.
     */
    public static String getPathFromUri(final ContentResolver resolver, final Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        final String[] projection = new String[] { MediaStore.MediaColumns.DATA };
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * A bubble from a nine-patch image file (a PNG with the one-pixel nine-patch border).
     *
     * @param mirror flip horizontally, to turn an outgoing bubble into an incoming one
     * @param filter smooth the bitmap when it is stretched
     * @return null when the file is missing or can't be decoded
     */
    public static NinePatchDrawable createNinePatch(final File file, final boolean mirror,
            final boolean filter) {
        try (InputStream in = new FileInputStream(file)) {
            return decodeStream(in, mirror, filter);
        } catch (final IOException e) {
            Logger2.error("MojiApp", "Failed to read nine-patch " + file, e);
            return null;
        }
    }

    /**
     * As createNinePatch, from a stream; null when the image can't be decoded.
     */
    public static NinePatchDrawable decodeStream(final InputStream in, final boolean mirror,
            final boolean filter) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            return null;
        }
        if (mirror) {
            final Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, false);
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The border holds the stretch marks (top, left) and the content area (bottom, right).
        final List<Integer> xDivs = markedRuns(bitmap, 1, width - 1, true, 0);
        final List<Integer> yDivs = markedRuns(bitmap, 1, height - 1, false, 0);
        final List<Integer> xPadding = markedRuns(bitmap, 1, width - 1, true, height - 1);
        final List<Integer> yPadding = markedRuns(bitmap, 1, height - 1, false, width - 1);
        final Rect padding = new Rect();
        if (xPadding.size() >= 2) {
            padding.left = xPadding.get(0);
            padding.right = width - 2 - xPadding.get(xPadding.size() - 1);
        }
        if (yPadding.size() >= 2) {
            padding.top = yPadding.get(0);
            padding.bottom = height - 2 - yPadding.get(yPadding.size() - 1);
        }
        final Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2);
        final Resources res = AppComponents.getInstance().getContext().getResources();
        final NinePatchDrawable drawable = new NinePatchDrawable(res, content,
                ninePatchChunk(xDivs, yDivs, padding), padding, null);
        drawable.setFilterBitmap(filter);
        return drawable;
    }

    /**
     * Start and end offsets (in the image without its border) of the black runs along one
     * border line.
     */
    private static List<Integer> markedRuns(final Bitmap bitmap, final int from, final int to,
            final boolean horizontal, final int line) {
        final List<Integer> runs = new ArrayList<>();
        boolean inRun = false;
        for (int i = from; i < to; i++) {
            final int pixel = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            final boolean marked = pixel == Color.BLACK;
            if (marked != inRun) {
                runs.add(i - from);
                inRun = marked;
            }
        }
        if (inRun) {
            runs.add(to - from);
        }
        return runs;
    }

    /**
     * The serialized nine-patch chunk the framework reads: counts, padding, the stretch
     * divisions and one colour entry per region.
     */
    private static byte[] ninePatchChunk(final List<Integer> xDivs, final List<Integer> yDivs,
            final Rect padding) {
        final int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        final int size = 32 + 4 * (xDivs.size() + yDivs.size() + colors);
        final ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (final int x : xDivs) {
            buffer.putInt(x);
        }
        for (final int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
