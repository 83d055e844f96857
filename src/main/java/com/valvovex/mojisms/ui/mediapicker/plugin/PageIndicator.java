/*
 * Draws one dot per sub-page of a sticker package and tints the selected sub-page's dot through a
 * color filter on its background. setTotalNum builds the dots and marks the first; the inner
 * pager's listener then calls setCurrentPosition.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator extends LinearLayout {
    private List<ImageView> dots = new ArrayList<>();
    private int totalNum;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A single page gets no dots: totalNum keeps its old value (0 on a fresh view), so
     * setCurrentPosition loops over nothing. Zero also creates no dots.
     */
    public void setTotalNum(int totalNum) {
        if (totalNum == 1)
            return;
        this.totalNum = totalNum;
        setOrientation(HORIZONTAL);
        // Each dot is 6dp square with an 8dp left and 5dp bottom margin, converted to pixels for
        // this context.
        int size = DimenUtils.dpToPx(getContext(), 6);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(DimenUtils.dpToPx(getContext(), 8), 0, 0, DimenUtils.dpToPx(getContext(), 5));
        for (int i=0; i<totalNum; i++)
        {
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.ci);
            dots.add(view);
            addView(view);
        }
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int currentPos) {

        // Tints the dot at currentPos and clears the rest; a position outside 0 to totalNum-1
        // leaves every dot untinted.
        for(int i=0; i < totalNum; i++)
        {
            if(i==currentPos)
            {
                dots.get(i).getBackground().setColorFilter(this.getContext().getResources().getColor(R.color.ea), PorterDuff.Mode.SRC_ATOP);
            }
            else
            {
                dots.get(i).getBackground().clearColorFilter();
            }
        }

    }

}
