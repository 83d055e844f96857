/*
 * Turns a press-and-hold into repeated clicks. A down event clicks once at once; after
 * initialDelay the runnable clicks and re-posts itself every repeatInterval until the press ends.
 * Handler posts carry the pressed view as their token so they can be removed as a group.
 */
package com.valvovex.mojisms.ui.emoji.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatTouchListener implements View.OnTouchListener {
  private final long initialDelay;
  private final long repeatInterval;
  private final Handler handler = new Handler();
  private final View.OnClickListener clickListener;

  private View pressedView;
  private final Runnable repeatRunnable = new Runnable() {

    // Does nothing once pressedView is cleared, so a run still queued after release makes no click
    // and does not re-post.
    @Override public void run() {
      if (pressedView != null) {
        handler.removeCallbacksAndMessages(pressedView);
        handler.postAtTime(this, pressedView, SystemClock.uptimeMillis() + repeatInterval);
        clickListener.onClick(pressedView);
      }
    }
  };

  public RepeatTouchListener(long initialDelay, long repeatInterval,
      View.OnClickListener clickListener) {
    if (clickListener == null) {
      throw new IllegalArgumentException("null runnable");
    }
    // Zero delays are allowed; only negative values are rejected.
    if (initialDelay < 0 || repeatInterval < 0) {
      throw new IllegalArgumentException("negative interval");
    }

    this.initialDelay = initialDelay;
    this.repeatInterval = repeatInterval;
    this.clickListener = clickListener;
  }

  @Override @SuppressLint("ClickableViewAccessibility")
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        handler.removeCallbacks(repeatRunnable);
        handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelay);
        pressedView = view;
        pressedView.setPressed(true);
        clickListener.onClick(view);
        return true;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        // Setting pressedView to null below also ends the chain, because the runnable checks it
        // before clicking or re-posting.
        handler.removeCallbacksAndMessages(pressedView);
        pressedView.setPressed(false);
        pressedView = null;
        return true;

      default:
        break;
    }

    return false;
  }
}
