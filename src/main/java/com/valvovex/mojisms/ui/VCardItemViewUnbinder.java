package com.valvovex.mojisms.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

/**
 * Binds the card's avatar, name, info list and backgrounds. unbind clears them and may be called
 * only once.
 */
public class VCardItemViewUnbinder<T extends VCardItemView> implements Unbinder {
  protected T target;

  public VCardItemViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAvatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ContactIconView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mInfoContainer = finder.findRequiredViewAsType(source, R.id.info_container, "field 'mInfoContainer'", LinearLayout.class);
    target.mTopBg = finder.findRequiredView(source, R.id.top_bg, "field 'mTopBg'");
    target.mViewContactCard = finder.findRequiredView(source, R.id.view_contact_card, "field 'mViewContactCard'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mName = null;
    target.mInfoContainer = null;
    target.mTopBg = null;
    target.mViewContactCard = null;

    this.target = null;
  }
}
