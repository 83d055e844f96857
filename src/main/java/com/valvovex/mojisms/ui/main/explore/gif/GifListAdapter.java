/*
 * Recycler adapter for GIF items whose item layout is chosen by the caller: every view type
 * inflates layoutId and wraps it in a GifItemViewHolder, so the same class serves the explore rows
 * and the category GIF screen.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.ui.gif.BaseGifAdapter;

import java.util.List;

public class GifListAdapter extends BaseGifAdapter {
  final int layoutId;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public GifListAdapter(List<GifBean> items, int layoutId) {
    super(items);
    this.layoutId = layoutId;
  }

  @Override
  public GifItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new GifItemViewHolder(root);
  }
}
