/*
 * RecyclerView adapter for a list of NewsItem rows. onCreateViewHolder inflates the row layout
 * into a NewsItemViewHolder, and onBindViewHolder hands the item at that position to the holder.
 * The list reference is held, not copied, and every change calls notifyDataSetChanged so the whole
 * list redraws.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NewsItem;

import java.util.List;

public class NewsItemAdapter extends RecyclerView.Adapter {

    private List<NewsItem> items;

    public NewsItemAdapter(List<NewsItem> items) {
        this.items = items;
    }

    public List<NewsItem> getItems() {
        return items;
    }

    public void setItems(List<NewsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The current list must be non-null and mutable, because new items are appended to it in
     * place.
     */
    public void addItems(List<NewsItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public NewsItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i3, parent, false);
        return new NewsItemViewHolder(view);
    }

    public void bindItemHolder(NewsItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NewsItemViewHolder instances.
        bindItemHolder((NewsItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
