/*
 * ButterKnife unbinder for SimpleContactViewHolder. The constructor fills the holder's icon and
 * name fields from the source through the Finder, and unbind nulls both fields and the target.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;

public class SimpleContactUnbinder<T extends SimpleContactViewHolder> implements Unbinder {
  protected T target;

    public SimpleContactUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mContactIconView = finder.findRequiredViewAsType(source, R.id.jv, "field 'mContactIconView'", ContactIconView.class);
        target.mContactName     = finder.findRequiredViewAsType(source, R.id.lr, "field 'mContactName'", TextView.class);

    }

  @Override public void unbind() {
    T target = this.target;
    // Throws if unbind is called again after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactIconView = null;
    target.mContactName = null;

    this.target = null;
  }
}
