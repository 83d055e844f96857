package com.valvovex.mojisms.ui.gif;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.ui.mediapicker.MediaPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of GIF category tiles in the media picker, ending with a "more" tile for all
 * categories.
 */
public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_MORE = 1;

    /**
     * Hears which tile was tapped.
     */
    public interface GifCategoryListener {
        void onMoreClicked();

        void onCategoryClicked(GifCategory category, int position);
    }

    private final Context context;
    private List<GifCategory> categories = new ArrayList<>();
    private GifCategoryListener listener;

    /**
     * @param picker the picker the page belongs to; the listener does the picker's work
     */
    public GifAdapter(final Context context, final MediaPicker picker) {
        this.context = context;
    }

    public void setCategories(final List<GifCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setCategoryListener(final GifCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        return position < categories.size() ? TYPE_CATEGORY : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.gif_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CategoryViewHolder tile = (CategoryViewHolder) holder;
        if (getItemViewType(position) == TYPE_MORE) {
            tile.itemView.findViewById(R.id.gif_category_icon).setVisibility(View.GONE);
            ((TextView) tile.itemView.findViewById(R.id.gif_category_name)).setText(R.string.p4);
            tile.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onMoreClicked();
                }
            });
            return;
        }
        final GifCategory category = categories.get(position);
        tile.bind(category, position);
        tile.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCategoryClicked(category, position);
            }
        });
    }
}
