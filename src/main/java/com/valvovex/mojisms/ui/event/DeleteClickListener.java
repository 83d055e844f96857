/*
 * Click handler for one event row's delete control: it keeps the row's listener and event, and
 * onClick forwards that event with the tapped view to onDeleteClick.
 */
package com.valvovex.mojisms.ui.event;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.EventEntity;

final class DeleteClickListener implements View.OnClickListener {

    private final EventListActivity.EventItemListener listener;
    private final EventEntity event;

    private DeleteClickListener(EventListActivity.EventItemListener listener, EventEntity event) {
        this.listener = listener;
        this.event = event;
    }

    /**
     * Each call returns a new instance bound to this listener and event.
     */
    public static View.OnClickListener create(EventListActivity.EventItemListener listener, EventEntity event) {
        return new DeleteClickListener(listener, event);
    }

    @Override
    public void onClick(View v) {
        listener.onDeleteClick(event, v);
    }
}
