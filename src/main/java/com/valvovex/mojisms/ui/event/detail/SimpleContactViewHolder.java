/*
 * Row holder for one contact in the invitee list: the constructor passes the row to
 * RecyclerItemHolder, and then ButterKnife fills the icon and name views from that row so the
 * adapter can set them.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.RecyclerItemHolder;

public class SimpleContactViewHolder extends RecyclerItemHolder<EventInfo> {


    @BindView(R.id.jv)
    ContactIconView mContactIconView;
    @BindView(R.id.lr)
    TextView mContactName;

    public SimpleContactViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
