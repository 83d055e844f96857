/*
 * Horizontally scrolling tab row that mirrors a ViewPager: setViewPager reads the adapter and
 * builds one TextView per page title into a TabStrip. Page callbacks then move the strip's
 * indicator and the selected tab and scroll the selected tab to the centre. Both paths map pager
 * positions through getTabIndex, which reverses the order in right-to-left layouts.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.PermissionUtils;

/**
 * A scroll position indicator wrapping a ViewPager
 */
public class ViewPagerTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
  /**
   * The order matters: the constructor reads these back by index 0 to 3.
   */
  private static final int[] TEXT_APPEARANCE_ATTRS = new int[]{
      android.R.attr.textSize,
      android.R.attr.textStyle,
      android.R.attr.textColor,
      android.R.attr.textAllCaps
  };

  public ViewPagerTabs(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public ViewPagerTabs(final Context context) {
    this(context, null);
  }

  public ViewPagerTabs(final Context context, final AttributeSet attributeSet,
                       final int defStyle) {
    super(context, attributeSet, defStyle);

    // Stretches the strip to the full width when the tabs are narrower, so their weights can share
    // the extra space.
    setFillViewport(true);

    // Half of 20 dp, e.g. 30 px at density 3.
    tabPadding = (int) (20
        * getResources().getDisplayMetrics().density / 2);

    final TypedArray ta =
        context.obtainStyledAttributes(attributeSet, TEXT_APPEARANCE_ATTRS);
    textSize = ta.getDimensionPixelSize(0, 0);
    textStyle = ta.getInt(1, Typeface.NORMAL);
    textColor = ta.getColorStateList(2);
    allCaps = ta.getBoolean(3, false);

    tabContainer = new TabStrip(context);
    addView(tabContainer, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));
    ta.recycle();

    // A rectangular outline lets elevation draw a shadow along the view's full bounds.
    if (PermissionUtils.isAtLeastLollipop()) {
      setOutlineProvider(new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
          outline.setRect(0, 0, view.getWidth(), view.getHeight());
        }
      });
    }
  }

  ViewPager pager;
  private TabStrip tabContainer;
  int tabPadding;
  int selectedPosition = -1;

  final int textSize;
  final int textStyle;
  final ColorStateList textColor;
  final boolean allCaps;

  public void setViewPager(final ViewPager pager) {
    this.pager = pager;
    PagerAdapter adapter = pager.getAdapter();

    // Tabs reflect the adapter at this moment only; page callbacks reach this view only once it is
    // registered as the pager's listener, which this method does not do.
    populateTabs(adapter);
  }

  private void populateTabs(PagerAdapter adapter) {
    tabContainer.removeAllViews();
    final int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      addTab(adapter.getPageTitle(i), i);
    }
  }

  private void addTab(final CharSequence title, final int position) {
    final TextView tab = new TextView(getContext());

    tab.setText(title);
    tab.setBackgroundResource(R.drawable.dq);
    tab.setGravity(Gravity.CENTER);
    tab.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking the tab at child index i opens page count - 1 - i in RTL, so the visual order
        // matches the pager's.
        pager.setCurrentItem(getTabIndex(position));
      }
    });

    // Zero means NORMAL or unset, so the TextView's default typeface is kept.
    if (textStyle > 0) {
      tab.setTypeface(tab.getTypeface(), textStyle);
    }

    if (textSize > 0) {
      tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    if (textColor != null) {
      tab.setTextColor(textColor);
    }

    tab.setAllCaps(allCaps);

    tab.setPadding(tabPadding, 0, tabPadding, 0);
    tabContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

    // The first tab built starts selected, which sets selectedPosition before any page callback.
    if (position == 0) {
      selectedPosition = 0;
      tab.setSelected(true);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    position = getTabIndex(position);

    int c = tabContainer.getChildCount();
    // Guards against callbacks arriving before tabs exist or for pages the strip does not have.
    if (c == 0 || position < 0 || position >= c) {
      return;
    }

    tabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
    position = getTabIndex(position);

    int c = tabContainer.getChildCount();
    if (c == 0 || position < 0 || position >= c) {
      return;
    }
    if (selectedPosition >= 0 && selectedPosition < c) {
      tabContainer.getChildAt(selectedPosition).setSelected(false);
    }
    View newSelected = tabContainer.getChildAt(position);
    newSelected.setSelected(true);
    // Centres the tab: with left 300, tab width 100 and view width 400, it scrolls to 300 - 150 =
    // 150, placing the tab in the middle of the visible 150 to 550 range.
    smoothScrollTo((newSelected.getLeft() - (getWidth() - newSelected.getWidth()) / 2), 0);
    selectedPosition = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * RTL support
   */
  private int getTabIndex(int position) {
    // Reads layout direction from the application context rather than this view; below API 17
    // positions are never reversed. With three tabs in RTL, page 0 maps to tab 2.
    if (PermissionUtils.isAtLeastJellyBeanMr1() && AppComponents.getInstance().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      int count = tabContainer.getChildCount();
      return count - 1 - position;
    } else {
      return position;
    }
  }

  public int getSelectedItemPosition() {
    // This is a child index, not a page index, so it differs from the pager's current item in RTL.
    return selectedPosition;
  }

}
