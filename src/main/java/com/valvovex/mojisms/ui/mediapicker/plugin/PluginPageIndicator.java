/*
 * Shows the previous, current and next page numbers, hiding the previous number on page 1 or below
 * and the next number on the last page. setTotalPage must come first, and the three texts exist
 * only after inflation finishes. For total 5, page 3 shows 2, 3, 4 and page 5 shows 4 and 5.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;

public class PluginPageIndicator extends LinearLayout {
    private int totalPage = 0;
    private int currentPage = 0;
    private TextView prevText;
    private TextView currentText;
    private TextView nextText;

    public PluginPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCurrentPage(int currentPage) {
        // A page past the total stores -1 and leaves the texts untouched, so the next valid page
        // differs and redraws.
        if (currentPage > totalPage) {
            this.currentPage = -1;
            return;
        }
        // Repeating the current page redraws nothing; a fresh indicator starts at 0, so
        // setCurrentPage(0) at first does nothing.
        if (this.currentPage != currentPage)
        {
            this.currentPage = currentPage;
            if(currentPage > 1)
            {
                prevText.setText(String.valueOf(currentPage-1));
                prevText.setVisibility(VISIBLE);
            }
            else
            {
                prevText.setVisibility(GONE);
            }
            currentText.setText(String.valueOf(currentPage));
            if(currentPage < totalPage)
            {
                nextText.setText(String.valueOf(currentPage+1));
                nextText.setVisibility(VISIBLE);
            }
            else
            {
                nextText.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prevText = (TextView) findViewById(R.id.a38);
        currentText = (TextView) findViewById(R.id.a39);
        nextText = (TextView) findViewById(R.id.a3_);

    }
}
