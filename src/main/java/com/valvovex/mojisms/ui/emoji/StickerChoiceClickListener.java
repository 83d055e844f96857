/*
 * Ties a click to one list position. Each click calls the holder's onChoiceClick with the position
 * captured at creation and the clicked view; the position is not read again later.
 */
package com.valvovex.mojisms.ui.emoji;

import android.view.View;

final class StickerChoiceClickListener implements View.OnClickListener {

    private final StickerChoiceFragment.ChoiceViewHolder handler;
    private final int position;

    private StickerChoiceClickListener(StickerChoiceFragment.ChoiceViewHolder handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    public static View.OnClickListener create(StickerChoiceFragment.ChoiceViewHolder handler, int position) {
        return new StickerChoiceClickListener(handler, position);
    }

    @Override
    public void onClick(View view) {
        handler.onChoiceClick(position, view);
    }
}
