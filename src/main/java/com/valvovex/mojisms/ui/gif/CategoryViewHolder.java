package com.valvovex.mojisms.ui.gif;

import android.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.RecyclerItemHolder;

/**
 * A GIF category tile: its icon and name. Clicks report the category with its position.
 */
public class CategoryViewHolder extends RecyclerItemHolder<Pair<GifCategory, Integer>> {
    private final AsyncImageView iconView;
    private final TextView nameView;

    public CategoryViewHolder(final View itemView) {
        super(itemView);
        iconView = (AsyncImageView) itemView.findViewById(R.id.gif_category_icon);
        nameView = (TextView) itemView.findViewById(R.id.gif_category_name);
    }

    public void setItemActionListener(final ItemActionListener listener) {
        setCallback(listener);
    }

    public void bind(final GifCategory category, final int position) {
        setData(Pair.create(category, position));
        nameView.setText(category.name);
        if (!TextUtils.isEmpty(category.icon)) {
            final int size = itemView.getResources().getDimensionPixelSize(R.dimen.f4);
            iconView.setVisibility(View.VISIBLE);
            iconView.loadSized(category.icon, size, size);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
