package com.valvovex.mojisms.ui.mediapicker.camerafocus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: the focus ring while the camera focuses.
 */
public class RenderOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusing;
    private boolean focused;

    public RenderOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the ring: white while focusing, green once focused.
     */
    public void showFocus(final boolean focused) {
        this.focusing = true;
        this.focused = focused;
        invalidate();
    }

    public void clearFocus() {
        focusing = false;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (focusing) {
            paint.setColor(focused ? Color.GREEN : Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    Math.min(getWidth(), getHeight()) / 8f, paint);
        }
    }
}
