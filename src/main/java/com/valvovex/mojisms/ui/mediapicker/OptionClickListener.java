package com.valvovex.mojisms.ui.mediapicker;

import android.view.View;

/**
 * Create a callback listener for click events on a particular option item
 */
final class OptionClickListener implements View.OnClickListener {
  private final MediaOptionsSection.OptionsAdapter adapter;
  private final int position;

  /**
   * Holds the adapter and a fixed position, so one instance exists per bound row.
   */
  private OptionClickListener(MediaOptionsSection.OptionsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * Return an instance of the listener
   * @param adapter the adapter that we will pass the click event to
   * @param position the adapter position
   * @return the listener instance
   */
  public static View.OnClickListener create(final MediaOptionsSection.OptionsAdapter adapter,
                                            int position) {
    return new OptionClickListener(adapter, position);
  }

  /**
   * The clicked view is passed along, but onOptionClicked only uses the position.
   */
  @Override
  public void onClick(View v) {
    adapter.onOptionClicked(position, v);
  }
}
