/*
 * Row holder for the event list. Butter Knife fills the annotated view fields from the item view.
 * The view-more, small view-more and join buttons then get the theme's accent colour as their
 * background and its primary text colour for their text.
 */
package com.valvovex.mojisms.ui.event;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DrawableUtils;

public class EventListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.jt)
    ImageView organizerAvatar;
    @BindView(R.id.ju)
    TextView organizerName;
    @BindView(R.id.jv)
    ImageView isJoin;
    @BindView(R.id.jw)
    TextView title;
    @BindView(R.id.jx)
    View contentContainer;
    @BindView(R.id.jy)
    TextView time;
    @BindView(R.id.jz)
    TextView address;
    @BindView(R.id.k0)
    Button littleViewMoreBtn;
    @BindView(R.id.k1)
    View bottomContainer;
    @BindView(R.id.k2)
    Button viewMore;
    @BindView(R.id.k3)
    Button joinInBtn;
    @BindView(R.id.k4)
    TextView msgTime;

    public EventListViewHolder(View itemView) {
        super(itemView);
        // Must run before any field is used, because every @BindView field is null until the bind.
        ButterKnife.bind(this, itemView);
        // The theme colours are read once, here in the constructor, and the same two values are
        // applied to all three buttons.
        int accent = ThemeManager.getInstance().getAccentColor();
        int textColor = ThemeManager.getInstance().getPrimaryTextColor();
        viewMore.setBackground(DrawableUtils.createBackground(accent));
        viewMore.setTextColor(textColor);
        littleViewMoreBtn.setBackground(DrawableUtils.createBackground(accent));
        littleViewMoreBtn.setTextColor(textColor);
        joinInBtn.setBackground(DrawableUtils.createBackground(accent));
        joinInBtn.setTextColor(textColor);
    }
}
