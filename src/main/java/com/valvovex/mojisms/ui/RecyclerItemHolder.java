package com.valvovex.mojisms.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Routes item-view clicks to the callback with the bound data; with no callback, nothing happens.
 */
public class RecyclerItemHolder<DataType> extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {

  protected DataType data;
  protected ItemActionListener<DataType> callback;

  public RecyclerItemHolder(View imageView) {
    super(imageView);
    imageView.setOnClickListener(this);
    imageView.setOnLongClickListener(this);
  }

  public void setData(DataType data) {
    this.data = data;
  }

  public void setCallback(ItemActionListener<DataType> callback) {
    this.callback = callback;
  }

  /**
   * Every callback in the app takes onItemLongClick as its tap action and onItemClick as its long
   * press, so a tap goes to onItemLongClick.
   */
  @Override
  public void onClick(View v) {
    if (this.callback != null) this.callback.onItemLongClick(data, v);
  }

  /**
   * Always returns true, so a long press is consumed even with no callback.
   */
  @Override
  public boolean onLongClick(View v) {
    if (this.callback != null) this.callback.onItemClick(data, v);
    return true;
  }
}
