// Stand-in for glide-transformations 2.x (Glide 3) jp.wasabeef.glide.transformations.RoundedCornersTransformation (2.x not served).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Rounds the chosen corners of a bitmap, inset by a margin. */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        ALL,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT,
        OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin),
                radii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    /** Radii of the four corners in Path order: top-left, top-right, bottom-right, bottom-left. */
    private float[] radii() {
        boolean tl, tr, br, bl;
        switch (mCornerType) {
            case TOP_LEFT: tl = true; tr = false; br = false; bl = false; break;
            case TOP_RIGHT: tl = false; tr = true; br = false; bl = false; break;
            case BOTTOM_LEFT: tl = false; tr = false; br = false; bl = true; break;
            case BOTTOM_RIGHT: tl = false; tr = false; br = true; bl = false; break;
            case TOP: tl = true; tr = true; br = false; bl = false; break;
            case BOTTOM: tl = false; tr = false; br = true; bl = true; break;
            case LEFT: tl = true; tr = false; br = false; bl = true; break;
            case RIGHT: tl = false; tr = true; br = true; bl = false; break;
            case OTHER_TOP_LEFT: tl = false; tr = true; br = true; bl = true; break;
            case OTHER_TOP_RIGHT: tl = true; tr = false; br = true; bl = true; break;
            case OTHER_BOTTOM_LEFT: tl = true; tr = true; br = true; bl = false; break;
            case OTHER_BOTTOM_RIGHT: tl = true; tr = true; br = false; bl = true; break;
            case DIAGONAL_FROM_TOP_LEFT: tl = true; tr = false; br = true; bl = false; break;
            case DIAGONAL_FROM_TOP_RIGHT: tl = false; tr = true; br = false; bl = true; break;
            default: tl = true; tr = true; br = true; bl = true; break;
        }
        float r = mRadius;
        return new float[]{tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0,
                br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
    }

    @Override
    public String getId() {
        return "rounded:" + mRadius + ":" + mMargin + ":" + mCornerType.name();
    }
}
