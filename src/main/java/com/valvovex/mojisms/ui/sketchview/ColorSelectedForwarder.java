/*
 * Bridges ColorPaletteView's selection callback to the pager adapter. Each picked color int
 * reaches forwardColor unchanged. The constructor is private, so instances come only from create.
 */
package com.valvovex.mojisms.ui.sketchview;

/**
 * Forwards a color picked on a palette to the color picker.
 */
final class ColorSelectedForwarder implements ColorPaletteView.ColorSelectListener {
  private final ColorPickerFragment.ColorPagerAdapter listener;

  private ColorSelectedForwarder(ColorPickerFragment.ColorPagerAdapter listener) {
    this.listener = listener;
  }

  public static ColorPaletteView.ColorSelectListener create(ColorPickerFragment.ColorPagerAdapter listener) {
    return new ColorSelectedForwarder(listener);
  }

  @Override public void onColorSelected(int color) {
    listener.forwardColor(color);
  }
}
