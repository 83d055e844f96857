package com.valvovex.mojisms.ui.gif;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The GIF categories as tiles; subclasses decide what a tile opens.
 */
public abstract class BaseCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final ActivityResultStarter resultStarter;
    private List<GifCategory> categories = new ArrayList<>();

    public BaseCategoryAdapter(final Context context, final ActivityResultStarter resultStarter) {
        this.context = context;
        this.resultStarter = resultStarter;
    }

    public void setCategories(final List<GifCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public CategoryViewHolder createItemHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((CategoryViewHolder) holder).bind(categories.get(position), position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
