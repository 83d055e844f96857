/*
 * Binds and releases the view fields of an EventDetailActivity for ButterKnife. The constructor
 * looks up each view by resource id in the given source through the Finder and stores it in the
 * matching field of the target. It fails if a required view is missing or has the wrong type.
 * unbind nulls the same fields and drops the target. Both methods must cover the same set of
 * fields. unbind may run only once per instance, because a second call finds the target already
 * cleared.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class EventDetailUnbinder<T extends EventDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards, which marks the bindings as cleared.
   */
  protected T target;

  public EventDetailUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has the given class, and
    // the quoted text names the field in the failure message.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.qm, "field 'mTitle'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.qn, "field 'mTime'", TextView.class);
    target.mAddress = finder.findRequiredViewAsType(source, R.id.qo, "field 'mAddress'", TextView.class);
    target.mNotes = finder.findRequiredViewAsType(source, R.id.qy, "field 'mNotes'", TextView.class);
    // The three containers are bound as plain View through findRequiredView, so only their
    // presence is checked, not their type.
    target.mNotReplyContainer = finder.findRequiredView(source, R.id.qr, "field 'mNotReplyContainer'");
    target.mAcceptedContainer = finder.findRequiredView(source, R.id.qu, "field 'mAcceptedContainer'");
    target.mRefusedInviteesContainer = finder.findRequiredView(source, R.id.qw, "field 'mRefusedInviteesContainer'");
    target.mNotRelpyNames = finder.findRequiredViewAsType(source, R.id.qs, "field 'mNotRelpyNames'", TextView.class);
    target.mDeleteBtn = finder.findRequiredViewAsType(source, R.id.r0, "field 'mDeleteBtn'", Button.class);
    target.mAddInviteeBtn = finder.findRequiredViewAsType(source, R.id.qz, "field 'mAddInviteeBtn'", Button.class);
    target.mRootView = finder.findRequiredViewAsType(source, R.id.qk, "field 'mRootView'", ViewGroup.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.ql, "field 'mScrollView'", ScrollView.class);
    target.mNotReplayedArrow = finder.findRequiredViewAsType(source, R.id.qt, "field 'mNotReplayedArrow'", ImageView.class);
    target.mAcceptedInviteesArrow = finder.findRequiredViewAsType(source, R.id.qv, "field 'mAcceptedInviteesArrow'", ImageView.class);
    target.mRefusedInviteesArrow = finder.findRequiredViewAsType(source, R.id.qx, "field 'mRefusedInviteesArrow'", ImageView.class);

  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTime = null;
    target.mAddress = null;
    target.mNotes = null;
    target.mNotReplyContainer = null;
    target.mAcceptedContainer = null;
    target.mRefusedInviteesContainer = null;
    target.mNotRelpyNames = null;
    target.mDeleteBtn = null;
    target.mAddInviteeBtn = null;
    target.mRootView = null;
    target.mScrollView = null;
    target.mNotReplayedArrow = null;
    target.mAcceptedInviteesArrow = null;
    target.mRefusedInviteesArrow = null;

    // Nulling the target releases the activity and arms the guard above for any later call.
    this.target = null;
  }
}
