/*
 * Callback that receives the view clicked for an emoji.
 */
package com.valvovex.mojisms.ui.emoji.listener;

import android.view.View;

public interface EmojiClickListener {

    void onEmojiClick(View v);
}
