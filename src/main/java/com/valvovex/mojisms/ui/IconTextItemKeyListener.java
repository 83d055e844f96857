/*
 * String callback that hands each received preference key to the IconTextItemView's applyTheme, so
 * a key change restyles that view.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class IconTextItemKeyListener implements StringCallback {
  private final IconTextItemView view;

  private IconTextItemKeyListener(IconTextItemView view) {
    this.view = view;
  }

  public static StringCallback create(IconTextItemView view) {
    return new IconTextItemKeyListener(view);
  }

  @Override
  public void accept(String key) {
    view.applyTheme(key);
  }
}
