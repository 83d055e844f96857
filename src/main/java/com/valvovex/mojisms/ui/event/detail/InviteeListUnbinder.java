/*
 * ButterKnife unbinder for InviteeListActivity. The constructor resolves a RecyclerView and a
 * TextView by id through the Finder into the target's fields, and unbind clears both fields and
 * the target, which allows a single unbind per instance.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class InviteeListUnbinder<T extends InviteeListActivity> implements Unbinder {
    protected T target;

    public InviteeListUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.ho, "field 'mRecyclerView'", RecyclerView.class);
        target.mInviteesNumber = finder.findRequiredViewAsType(source, R.id.hp, "field \'mInviteesNumber\'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind once the target has been nulled.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mInviteesNumber = null;

        this.target = null;
    }
}
