/*
 * Binds and releases the RecyclerView of EventListActivity: the constructor fills mRecyclerView
 * from view r1 of source, and unbind sets it back to null.
 */
package com.valvovex.mojisms.ui.event;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class EventListActivityUnbinder<T extends EventListActivity> implements Unbinder {
    protected T target;

    public EventListActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is absent, so a layout without r1 fails here
        // rather than later.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.r1, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target marks the unbinder as used, so unbinding again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerView = null;
            this.target = null;
        }
    }
}
