/*
 * Holds the views of one frame item in a list: the frame image, its time label and a border image,
 * all bound from the item view by ButterKnife.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valvovex.mojisms.R;

public class FrameViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.yf)
    ImageView mImageView;
    @BindView(R.id.yg)
    TextView mTime;
    @BindView(R.id.yh)
    ImageView mBorder;
    public FrameViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means every field is set before an adapter can use the
        // holder.
        ButterKnife.bind(this, itemView);
    }
}
