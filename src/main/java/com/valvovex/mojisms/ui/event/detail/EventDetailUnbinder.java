package com.valvovex.mojisms.ui.event.detail;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.valvovex.mojisms.R;

/**
 * Fills the activity's view fields in the constructor and clears them in unbind. Each instance
 * binds one target, and can be unbound only once.
 */
public class EventDetailUnbinder<T extends EventDetailActivity> implements Unbinder {
  protected T target;

  public EventDetailUnbinder(final T target, b_2 finder, Object source) {
    this.target = target;

    // Every field is filled here, before any caller can use the returned unbinder.
    target.mTitle = finder.a(source, R.id.qm, "field 'mTitle'", TextView.class);
    target.mTime = finder.a(source, R.id.qn, "field 'mTime'", TextView.class);
    target.mAddress = finder.a(source, R.id.qo, "field 'mAddress'", TextView.class);
    target.mNotes = finder.a(source, R.id.qy, "field 'mNotes'", TextView.class);
    // Unlike the rest, these three containers are looked up without a class argument.
    target.mNotReplyContainer = finder.a(source, R.id.qr, "field 'mNotReplyContainer'");
    target.mAcceptedContainer = finder.a(source, R.id.qu, "field 'mAcceptedContainer'");
    target.mRefusedInviteesContainer = finder.a(source, R.id.qw, "field 'mRefusedInviteesContainer'");
    target.mNotRelpyNames = finder.a(source, R.id.qs, "field 'mNotRelpyNames'", TextView.class);
    target.mDeleteBtn = finder.a(source, R.id.r0, "field 'mDeleteBtn'", Button.class);
    target.mAddInviteeBtn = finder.a(source, R.id.qz, "field 'mAddInviteeBtn'", Button.class);
    target.mRootView = finder.a(source, R.id.qk, "field 'mRootView'", ViewGroup.class);
    target.mScrollView = finder.a(source, R.id.ql, "field 'mScrollView'", ScrollView.class);
    target.mNotReplayedArrow = finder.a(source, R.id.qt, "field 'mNotReplayedArrow'", ImageView.class);
    target.mAcceptedInviteesArrow = finder.a(source, R.id.qv, "field 'mAcceptedInviteesArrow'", ImageView.class);
    target.mRefusedInviteesArrow = finder.a(source, R.id.qx, "field 'mRefusedInviteesArrow'", ImageView.class);

  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor must also be nulled here, or that view outlives unbind.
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

    // Clearing the reference last releases the activity and arms the already-cleared check above.
    this.target = null;
  }
}
