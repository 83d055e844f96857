package com.valvovex.mojisms.ui.gif;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvovex.mojisms.backend.mojisms.model.GifBean;

import java.util.List;

/**
 * A list of GIFs; subclasses make the rows.
 */
public abstract class BaseGifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GifBean> records;

    public BaseGifAdapter(final List<GifBean> records) {
        this.records = records;
    }

    public void setRecords(final List<GifBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public abstract BaseGifViewHolder createItemHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BaseGifViewHolder) holder).bind(records.get(position));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
