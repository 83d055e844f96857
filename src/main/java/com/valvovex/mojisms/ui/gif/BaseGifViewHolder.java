package com.valvovex.mojisms.ui.gif;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovex.mojisms.backend.mojisms.model.GifBean;

/**
 * A row of a GIF list, showing one GIF.
 */
public abstract class BaseGifViewHolder extends RecyclerView.ViewHolder {
    public BaseGifViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void bind(GifBean gif);
}
