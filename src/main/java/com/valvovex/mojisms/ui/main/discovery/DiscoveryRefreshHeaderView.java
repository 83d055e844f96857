/*
 * Drives the pull-to-refresh header from the swipe layout's trigger callbacks. onMove switches the
 * arrow, progress bar and status text by pull distance and stores the position in pendingOffset,
 * onRelease turns that into refreshTriggered, and onComplete and onReset return the header to an
 * idle look. armed records whether the arrow has been turned up, so each rotation animation starts
 * only when pullStartOffset is crossed, not on every move. While refreshing, the header subscribes
 * to theme changes keyed by itself, and detaching unsubscribes it.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.ThemeManager;

/**
 * Used as the pull-to-refresh header of NewsFragment. The SwipeTrigger callbacks change indicator
 * visibility and status text as the pull progresses.
 */
public class DiscoveryRefreshHeaderView extends RelativeLayout
  implements com.aspsine.swipetoloadlayout.SwipeRefreshTrigger, com.aspsine.swipetoloadlayout.SwipeTrigger {
  /**
   * Pixel thresholds read once from dimension resources; the positions passed to onMove are
   * compared against them.
   */
  final private int pullStartOffset;
  final private int refreshOffset;
  private int pendingOffset;
  private ImageView iconView;
  private ImageView arrowView;
  private ProgressBar progressBar;
  private TextView statusText;
  private boolean armed = false;
  private boolean refreshTriggered = false;
  private Animation rotateUpAnimation;
  private Animation rotateDownAnimation;

  public DiscoveryRefreshHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final Resources res = getResources();
    pullStartOffset = res.getDimensionPixelOffset(R.dimen.go);
    refreshOffset = res.getDimensionPixelOffset(R.dimen.km);

    // Loaded once and reused for every arrow flip.
    rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.a5);
    rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.a4);

  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    statusText = (TextView) findViewById(R.id.q3);
    arrowView = (ImageView) findViewById(R.id.q4);
    iconView = (ImageView) findViewById(R.id.pw);
    progressBar = (ProgressBar) findViewById(R.id.pu);
  }

  /**
   * Swaps the arrow for the progress bar when a refresh begins, clearing the arrow's animation so
   * its rotation does not carry over to the next pull.
   */
  @Override public void onRefresh() {
    iconView.setVisibility(View.GONE);
    arrowView.clearAnimation();
    arrowView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    statusText.setText(R.string.w5);
    // follow theme changes for text and icon
    PreferenceObservers.subscribe(ThemeType.THEME, this,
      RefreshHeaderTextThemeSetter.of(this));
    PreferenceObservers.subscribe(ThemeType.THEME, this,
      RefreshHeaderIconThemeSetter.of(this));

  }

  /** Applies the current theme's text color */
  void applyTextTheme(String theme) {
    statusText.setTextColor(ThemeManager.getInstance()
      .getTextOnBackgroundPrimary());
  }

  /** Keep icon's filter color the same as current theme color */
  void applyIconTheme(String theme) {
    // SRC_ATOP paints the accent color only where the background drawable already has pixels,
    // keeping its shape; the tinted drawable is then set back on the icon.
    Drawable icon = iconView.getBackground();
    icon.setColorFilter(ThemeManager.getInstance().getAccentColor(),
      PorterDuff.Mode.SRC_ATOP);
    iconView.setBackground(icon);
  }

  /** onRefresh subscribes again, at the next refresh after the view is attached again. */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    PreferenceObservers.unsubscribe(ThemeType.THEME, this);
  }

  @Override public void onPrepare() {
  }

  @Override public void onMove(int currentPos, boolean isComplete,
    boolean automatic) {
    // Moves reported as complete are ignored, so the text set after a refresh is not overwritten.
    if (isComplete) return;
    arrowView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    iconView.setVisibility(View.GONE);
    // A position above refreshOffset takes this branch and leaves armed and the arrow untouched; a
    // position exactly at pullStartOffset matches no branch and keeps the current text.
    if (currentPos > refreshOffset) {
      statusText.setText(R.string.y5);
    } else if (currentPos > pullStartOffset) {
      statusText.setText(R.string.wc);
      if (!armed) {
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateUpAnimation);
        armed = true;
      }
    } else if (currentPos < pullStartOffset) {
      if (armed) {
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateDownAnimation);
        armed = false;
      }
      statusText.setText(R.string.y4);
    }
    // Never below refreshOffset. Example: with refreshOffset 100, position 80 stores 100, which
    // onRelease() does not count because its test is strict. Position 130 counts.
    pendingOffset = Math.max(currentPos, refreshOffset);
  }

  @Override public void onRelease() {
    // A refresh counts only if the last stored position exceeded refreshOffset; resetting
    // pendingOffset means a release with no move since then gives 0, which does not count when
    // refreshOffset is non-negative.
    refreshTriggered = pendingOffset > refreshOffset;
    pendingOffset = 0;
  }

  @Override public void onComplete() {
    armed = false;
    iconView.setVisibility(View.VISIBLE);
    arrowView.clearAnimation();
    arrowView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    // The o4 text is shown only when the last release did not pass the threshold; refreshTriggered
    // keeps its value until the next onRelease.
    if (!refreshTriggered) {
      statusText.setText(R.string.o4);
      refreshTriggered = false;
    }
  }

  @Override public void onReset() {
    // Unlike onComplete, leaves the icon hidden and the status text unchanged.
    armed = false;
    iconView.setVisibility(View.GONE);
    arrowView.clearAnimation();
    arrowView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
  }
}
