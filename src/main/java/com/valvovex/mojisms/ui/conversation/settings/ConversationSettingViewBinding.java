/*
 * Connects the conversation settings layout to the activity's fields and click handler, in the
 * style of ButterKnife's binders. The constructor looks up each required view in the source
 * through the Finder and stores it on the target. It routes clicks on ten rows to
 * target.onClickView, which must tell them apart by the view it receives. Private copies of those
 * ten rows are kept so that unbind can detach their listeners after clearing the target's fields.
 * Binding happens once in the constructor, and unbind may run only once after that.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiSwitch;

public class ConversationSettingViewBinding<T extends ConversationSettingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, so a null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Private references to the clickable rows, kept apart from the target's fields so unbind still
   * reaches them after those fields are nulled.
   */
  private View stickyView;

  private View muteView;

  private View backgroundView;

  private View bubbleView;

  private View soundView;

  private View vibrateView;

  private View blockView;

  private View inviteView;

  private View shareView;

  private View signatureView;

  public ConversationSettingViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // only names the field and method in that error.
    view = finder.findRequiredView(source, R.id.gb, "field 'mStickyView' and method 'onClickView'");
    target.mStickyView = view;
    stickyView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // so a fast double tap reaches onClickView once, and the same handler serves every row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gd, "field 'mMuteView' and method 'onClickView'");
    target.mMuteView = view;
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gf, "field 'mBackgroundView' and method 'onClickView'");
    target.mBackgroundView = view;
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gg, "field 'mBubbleView' and method 'onClickView'");
    target.mBubbleView = view;
    bubbleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gh, "field 'mSoundView' and method 'onClickView'");
    target.mSoundView = view;
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gj, "field 'mVibrateView' and method 'onClickView'");
    target.mVibrateView = view;
    vibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gm, "field 'mBlockView' and method 'onClickView'");
    target.mBlockView = view;
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The block divider is looked up but given no click listener, so unbind only has to clear the
    // target's field for it.
    target.mBlockDivider = finder.findRequiredView(source, R.id.gl, "field 'mBlockDivider'");
    view = finder.findRequiredView(source, R.id.go, "field 'mInviteView' and method 'onClickView'");
    target.mInviteView = view;
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gp, "field 'mShareView' and method 'onClickView'");
    target.mShareView = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gq, "field 'mSignatureView' and method 'onClickView'");
    target.mSignatureView = view;
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The switches, sound label and recycler view are fetched with a type check that also fails if
    // the view is not of the given class. They get no listener, so unbind has nothing to detach
    // from them.
    target.mStickSwitch = finder.findRequiredViewAsType(source, R.id.gc, "field 'mStickSwitch'", MojiSwitch.class);
    target.mMuteSwitch = finder.findRequiredViewAsType(source, R.id.ge, "field 'mMuteSwitch'", MojiSwitch.class);
    target.mVibrateSwitch = finder.findRequiredViewAsType(source, R.id.gk, "field 'mVibrateSwitch'", MojiSwitch.class);
    target.mBlockSwitch = finder.findRequiredViewAsType(source, R.id.gn, "field 'mBlockSwitch'", MojiSwitch.class);
    target.mSoundText = finder.findRequiredViewAsType(source, R.id.gi, "field 'mSoundText'", TextView.class);
    target.mSignatureSwitch = finder.findRequiredViewAsType(source, R.id.gr, "field 'mSignatureSwitch'", MojiSwitch.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fd, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the last step of this method
    // clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target's fields first leaves the activity holding no views after unbind.
    target.mStickyView = null;
    target.mMuteView = null;
    target.mBackgroundView = null;
    target.mBubbleView = null;
    target.mSoundView = null;
    target.mVibrateView = null;
    target.mBlockView = null;
    target.mBlockDivider = null;
    target.mInviteView = null;
    target.mShareView = null;
    target.mSignatureView = null;
    target.mStickSwitch = null;
    target.mMuteSwitch = null;
    target.mVibrateSwitch = null;
    target.mBlockSwitch = null;
    target.mSoundText = null;
    target.mSignatureSwitch = null;
    target.mRecyclerView = null;

    // Removing each listener drops the anonymous handlers, which hold the target, so the views no
    // longer reach the activity through them.
    stickyView.setOnClickListener(null);
    stickyView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    bubbleView.setOnClickListener(null);
    bubbleView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    vibrateView.setOnClickListener(null);
    vibrateView = null;
    blockView.setOnClickListener(null);
    blockView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;

    // Cleared last, which marks the binding as done for the check at the top.
    this.target = null;
  }
}
