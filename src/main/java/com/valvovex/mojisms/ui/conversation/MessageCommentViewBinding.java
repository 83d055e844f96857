/*
 * Connects a MessageCommentView layout to its fields by resource id, in ButterKnife's binding
 * style, and clears them again on unbind. It looks up six container and emoji image pairs,
 * numbered 0 to 5, plus the outer container, bubble and content views. No click listeners are
 * attached, so unbind only nulls the fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.valvovex.mojisms.ui.conversation;

import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class MessageCommentViewBinding<T extends MessageCommentView> implements Unbinder {
  protected T target;

  public MessageCommentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Containers are looked up as plain Views, while the emoji views below are checked to be
    // ImageViews. A missing id, or an emoji view of another type, throws during construction.
    target.mContainer0 = finder.findRequiredView(source, R.id.a0f, "field 'mContainer0'");
    target.mContainer1 = finder.findRequiredView(source, R.id.a0h, "field 'mContainer1'");
    target.mContainer2 = finder.findRequiredView(source, R.id.a0j, "field 'mContainer2'");
    target.mContainer3 = finder.findRequiredView(source, R.id.a0l, "field 'mContainer3'");
    target.mContainer4 = finder.findRequiredView(source, R.id.a0n, "field 'mContainer4'");
    target.mContainer5 = finder.findRequiredView(source, R.id.a0p, "field 'mContainer5'");
    target.mEmoji0 = finder.findRequiredViewAsType(source, R.id.a0g, "field 'mEmoji0'", ImageView.class);
    target.mEmoji1 = finder.findRequiredViewAsType(source, R.id.a0i, "field 'mEmoji1'", ImageView.class);
    target.mEmoji2 = finder.findRequiredViewAsType(source, R.id.a0k, "field 'mEmoji2'", ImageView.class);
    target.mEmoji3 = finder.findRequiredViewAsType(source, R.id.a0m, "field 'mEmoji3'", ImageView.class);
    target.mEmoji4 = finder.findRequiredViewAsType(source, R.id.a0o, "field 'mEmoji4'", ImageView.class);
    target.mEmoji5 = finder.findRequiredViewAsType(source, R.id.a0q, "field 'mEmoji5'", ImageView.class);
    target.mEmojiOuterContainer = finder.findRequiredView(source, R.id.a0e, "field 'mEmojiOuterContainer'");
    target.mBubble = finder.findRequiredView(source, R.id.a0d, "field 'mBubble'");
    target.mContent = finder.findRequiredView(source, R.id.a0c, "field 'mContent'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer0 = null;
    target.mContainer1 = null;
    target.mContainer2 = null;
    target.mContainer3 = null;
    target.mContainer4 = null;
    target.mContainer5 = null;
    target.mEmoji0 = null;
    target.mEmoji1 = null;
    target.mEmoji2 = null;
    target.mEmoji3 = null;
    target.mEmoji4 = null;
    target.mEmoji5 = null;
    target.mEmojiOuterContainer = null;
    target.mBubble = null;
    target.mContent = null;

    // Nulling target marks the binding as cleared, so any later unbind call throws.
    this.target = null;
  }
}
