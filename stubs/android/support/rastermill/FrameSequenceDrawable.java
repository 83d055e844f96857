// Stand-in for the platform framesequence library's android.support.rastermill.FrameSequenceDrawable (native, not published).
package android.support.rastermill;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Draws a FrameSequence, animating it between start() and stop() until destroy(). */
public class FrameSequenceDrawable extends Drawable implements Animatable, Drawable.Callback {

    private final Drawable mDrawable;
    private boolean mDestroyed;

    public FrameSequenceDrawable(FrameSequence frameSequence) {
        if (frameSequence == null) {
            throw new IllegalArgumentException();
        }
        mDrawable = frameSequence.drawable;
        mDrawable.setCallback(this);
    }

    @Override
    public void start() {
        if (!mDestroyed && mDrawable instanceof Animatable) {
            ((Animatable) mDrawable).start();
        }
    }

    @Override
    public void stop() {
        if (mDrawable instanceof Animatable) {
            ((Animatable) mDrawable).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return mDrawable instanceof Animatable && ((Animatable) mDrawable).isRunning();
    }

    /** Stops the animation and lets go of the frames; the drawable draws nothing after this. */
    public void destroy() {
        stop();
        mDrawable.setCallback(null);
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mDestroyed) {
            mDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mDrawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
