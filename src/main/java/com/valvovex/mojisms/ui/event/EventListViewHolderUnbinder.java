/*
 * Binds the twelve views of one event list row into an EventListViewHolder and releases them
 * again. The constructor looks each one up in source by id. Ten are cast to TextView, ImageView or
 * Button, while bottomContainer and contentContainer stay plain Views. unbind nulls the same
 * twelve fields and then target, so a second call throws.
 */
package com.valvovex.mojisms.ui.event;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class EventListViewHolderUnbinder<T extends EventListViewHolder> implements Unbinder {
    protected T target;

    public EventListViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws when the id is missing from the
        // row layout, so adding a field here needs a matching view in that layout.
        target.msgTime = finder.findRequiredViewAsType(source, R.id.x3, "field 'msgTime'", TextView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.x4, "field 'title'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.x5, "field 'time'", TextView.class);
        target.address = finder.findRequiredViewAsType(source, R.id.x7, "field 'address'", TextView.class);
        target.isJoin = finder.findRequiredViewAsType(source, R.id.x8, "field 'isJoin'", ImageView.class);
        target.organizerAvatar = finder.findRequiredViewAsType(source, R.id.x9, "field 'organizerAvatar'", ImageView.class);
        target.organizerName = finder.findRequiredViewAsType(source, R.id.x_, "field 'organizerName'", TextView.class);
        target.viewMore = finder.findRequiredViewAsType(source, R.id.xa, "field 'viewMore'", Button.class);
        target.joinInBtn = finder.findRequiredViewAsType(source, R.id.xc, "field 'joinInBtn'", Button.class);
        target.littleViewMoreBtn = finder.findRequiredViewAsType(source, R.id.xd, "field 'littleViewMoreBtn'", Button.class);
        // findRequiredView returns the view untyped, so any View subclass with this id is
        // accepted.
        target.bottomContainer = finder.findRequiredView(source, R.id.xb, "field 'bottomContainer'");
        target.contentContainer = finder.findRequiredView(source, R.id.hx, "field 'contentContainer'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Every field set in the constructor has to be cleared here as well, or the holder
            // keeps references to the old row views.
            target.msgTime = null;
            target.title = null;
            target.time = null;
            target.address = null;
            target.isJoin = null;
            target.organizerAvatar = null;
            target.organizerName = null;
            target.viewMore = null;
            target.joinInBtn = null;
            target.littleViewMoreBtn = null;
            target.bottomContainer = null;
            target.contentContainer = null;
            this.target = null;
        }
    }
}
