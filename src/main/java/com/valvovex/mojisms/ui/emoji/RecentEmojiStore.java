package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.ui.emoji.emoji.Emoji;

import java.util.Collection;

/**
 * Controls storing and accessing a list of recent emoji.
 */
public interface RecentEmojiStore {

 /**
  * Retrieve a list of emojis that have been most recently used.
  *
  * @return a list of recently used emojis
  */
 Collection<Emoji> getRecentEmojis();

 /**
  * Mark a particular {@link Emoji} as being used.
  *
  * @param emoji the emoji to mark as used
  */
 void recordEmoji(Emoji emoji);
}
