/*
 * Forwards each click, together with the clicked view, to the EmojiView's notifyTabSelected.
 * Instances come only from create, because the constructor is private.
 */
package com.valvovex.mojisms.ui.emoji;

import android.view.View;

final class EmojiViewClickListener implements View.OnClickListener {

    private final EmojiView view;

    private EmojiViewClickListener(EmojiView view) {
        this.view = view;
    }

    public static View.OnClickListener create(EmojiView view) {
        return new EmojiViewClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.notifyTabSelected(v);
    }
}
