/*
 * Receives an item's data and view on tap or long press.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

public interface ItemActionListener<D> {
  void onItemClick(D data, View clickedView);
  void onItemLongClick(D data, View clickedView);
}
