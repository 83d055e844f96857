package com.valvovex.mojisms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded button that shows a text and, while downloading, fills from the left as the download
 * progresses.
 */
public class DownloadButton extends View {
    /**
     * States: idle shows the plain button, downloading also the progress fill.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private CharSequence currentText = "";
    private float radius;
    private float progress;
    private int state = STATE_IDLE;

    public DownloadButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The button's colour; the progress fill is a darker shade of it.
     */
    @Override
    public void setBackgroundColor(final int color) {
        fillPaint.setColor(color);
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        progressPaint.setColor(Color.HSVToColor(Color.alpha(color), hsv));
        invalidate();
    }

    public void setButtonRadius(final int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * @param size the text size in pixels
     */
    public void setTextSize(final float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(final int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setCurrentText(final CharSequence text) {
        currentText = text == null ? "" : text;
        setContentDescription(currentText);
        invalidate();
    }

    public void setCurrentText(final int resId) {
        setCurrentText(getResources().getText(resId));
    }

    /**
     * @param progress the part downloaded, 0 to 100; a progress above 0 shows the fill
     */
    public void setProgress(final float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (progress > 0) {
            state = STATE_DOWNLOADING;
        }
        invalidate();
    }

    public void setState(final int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        fillPaint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        if (state == STATE_DOWNLOADING && progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
            canvas.restore();
        }
        final float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(currentText.toString(), getWidth() / 2f, baseline, textPaint);
    }
}
