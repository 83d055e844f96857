/*
 * Builds one weighted ImageView per color when setColors is called, using separate images for the
 * first and last circles, tints them and installs a touch listener on the bar. Touch down and move
 * pick the circle under the finger by dividing x by the per-child width and enlarge it, while
 * lifting or cancelling reports the selected color to the host. Entries in colors are color
 * resource ids, resolved with getColor.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvovex.mojisms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar showing a collection of recommended colors，users can choose one of the colors via click or swipe
 */
public class ColorPickerBar extends LinearLayout{
    private ColorBarListener listener;
    /**
     * Empty until setColors runs; touch handling is installed only then.
     */
    private int[] colors = new int[0];
    private List<ImageView> circleViews;
    private int circleHeight;
    private int segmentWidth;
    private int selectedIndex;

    public interface ColorBarListener {
        void onColorPicked(int colorId);
    }

    public ColorPickerBar(Context context) {
        super(context);
    }

    public ColorPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setColors(int[] colorIds) {
        this.colors = colorIds;
        rebuildCircles();
    }

    private void rebuildCircles() {
        Context context = getContext();
        circleHeight = (int) context.getResources().getDimension(R.dimen.cv);
        // An empty colors array throws ArithmeticException here because the division is by zero.
        segmentWidth = getWidth() / colors.length;
        circleViews = new ArrayList<>();
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < colors.length; i++) {
            ImageView iv = new ImageView(context);
            // Zero width with weight 1 splits the bar's width evenly among the circles.
            LinearLayout.LayoutParams lp = new LayoutParams(0, circleHeight, 1);
            iv.setLayoutParams(lp);
            int resId = R.drawable.mi;
            // With a single color, the i == 0 check wins, so that circle gets the first-circle
            // image.
            if (i == 0) {
                resId = R.drawable.mj;
            }
            else if (i == colors.length -1) {
                resId = R.drawable.mk;
            }
            iv.setImageResource(resId);
            // Each entry is looked up as a color resource id before being applied as an SRC_ATOP
            // tint.
            iv.setColorFilter(getResources().getColor(colors[i]), PorterDuff.Mode.SRC_ATOP);
            circleViews.add(iv);
            addView(iv);
        }
        // Resets the index so the following setSelectedColor(7) unselects circle 0 before
        // selecting circle 7, which needs at least eight circles.
        selectedIndex = 0;
        setSelectedColor(7);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int segmentWidth = getWidth();
                int viewCount = getChildCount();
                // Example: a 700 px bar with seven children gives 100 px cells, so x = 250 selects
                // index 2; x = -150 gives -1 and x beyond the bar exceeds the count, and both are
                // clamped.
                int cellWidth = segmentWidth / viewCount;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        int i = (int) (event.getX() / cellWidth);
                        if (i < 0) {
                            i = 0;
                        }
                        else if (i >= viewCount) {
                            i = viewCount - 1;
                        }
                        setSelectedColor(i);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (listener != null) {
                            // Reporting only on up or cancel means dragging across circles
                            // notifies the host once per gesture.
                            listener.onColorPicked(colors[selectedIndex]);
                        }
                        break;
                }
                // Consuming every event keeps the move and up events coming to this listener.
                return true;
            }
        });
    }

    private void setSelectedColor(int i) {
        // Only a different previous circle is shrunk, so selecting the same index again just keeps
        // it enlarged.
        if (i != selectedIndex) {
            setCircleSelected(selectedIndex, false);
        }
        setCircleSelected(i, true);
        selectedIndex = i;
    }

    private void setCircleSelected(int i, boolean selected) {
        ImageView iv = circleViews.get(i);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // The heights are raw pixel values, not scaled by density.
        lp.height = selected ? 54 : 24;
        iv.setLayoutParams(lp);
        iv.setSelected(selected);
    }

    public void setHost(ColorBarListener listener) {
        this.listener = listener;
    }
}
