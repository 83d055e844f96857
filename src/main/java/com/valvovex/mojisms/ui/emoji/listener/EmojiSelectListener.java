/*
 * Callback that receives the Emoji the user chose.
 */
package com.valvovex.mojisms.ui.emoji.listener;

import com.valvovex.mojisms.ui.emoji.emoji.Emoji;

public interface EmojiSelectListener {
  void onEmojiSelected(Emoji emoji);
}
