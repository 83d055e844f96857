/*
 * Forwards a click on an emoji cell to EmojiGroupAdapter.notifySelected. It passes along the view
 * holder it was created for, so the adapter reads that holder's emoji at click time.
 */
package com.valvovex.mojisms.ui.emoji;

import android.view.View;

final class EmojiAdapterClickListener implements View.OnClickListener {
  private final EmojiGroupAdapter target;
  private final EmojiGroupAdapter.EmojiViewHolder holder;

  private EmojiAdapterClickListener(EmojiGroupAdapter target, EmojiGroupAdapter.EmojiViewHolder holder) {
    this.target = target;
    this.holder = holder;
  }

  public static View.OnClickListener create(EmojiGroupAdapter target, EmojiGroupAdapter.EmojiViewHolder holder) {
    return new EmojiAdapterClickListener(target, holder);
  }

  @Override public void onClick(View view) {
    target.notifySelected(holder, view);
  }
}
