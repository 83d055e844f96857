/*
 * Row layout that measures its children side by side and switches to a vertical stack when their
 * total width exceeds the space inside the padding. When the row fits, the view with id pe is
 * shown; when it overflows, that view stays hidden.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovex.mojisms.R;

/**
 * A LinearLayout that will automatically detect if content fits in one line
 * if not: The layout will snap from HORIZONTAL to VERTICAL orientation
 */

public class WrapLayout extends LinearLayout {
  private View moreView;

  public WrapLayout(Context context) {
    super(context);
  }

  public WrapLayout(Context context, AttributeSet attrs) {
    this (context, attrs, 0);
  }

  public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    // onMeasure uses this view without a null check, so the layout must contain a child with this
    // id.
    this.moreView = findViewById(R.id.pe);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Resetting orientation and hiding moreView first keeps the previous pass's result from
    // affecting this one.
    this.setOrientation(HORIZONTAL);
    moreView.setVisibility(View.GONE);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int childrenWidth = 0;
    int childrenCount = getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      View child = this.getChildAt(i);
      if (child.getVisibility() != GONE) {
        // Margins are not added to the sum; only measured widths count, and moreView is skipped
        // because it is GONE here. With 300 px available and children of 120 and 200, the total of
        // 320 switches the layout to vertical.
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        childrenWidth += child.getMeasuredWidth();
      }
    }
    if (childrenWidth > availableWidth) {
      this.setOrientation(VERTICAL);
    } else {
      moreView.setVisibility(View.VISIBLE);
    }
    // A second measure applies the chosen orientation and moreView visibility.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
