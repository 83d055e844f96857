package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DimenUtils;

/**
 * The row of tabs inside {@link ViewPagerTabs}; it draws an underline below the selected tab that
 * follows the pager while it scrolls.
 */
public class TabStrip extends LinearLayout {

    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint();

    private int indicatorPosition;
    private float indicatorOffset;

    public TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        indicatorHeight = DimenUtils.dpToPx(context, 2);
        indicatorPaint.setColor(ThemeManager.getInstance().getThemeColor());
    }

    /**
     * Moves the underline between the tab at {@code position} and the next one by
     * {@code positionOffset} (0..1) of the way.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getChildCount();
        if (count == 0 || indicatorPosition >= count) {
            return;
        }
        final View selected = getChildAt(indicatorPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        if (indicatorOffset > 0f && indicatorPosition < count - 1) {
            final View next = getChildAt(indicatorPosition + 1);
            left += indicatorOffset * (next.getLeft() - left);
            right += indicatorOffset * (next.getRight() - right);
        }
        final int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
