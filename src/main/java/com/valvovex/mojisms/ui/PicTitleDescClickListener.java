/*
 * Click listener that pairs one PicTitleDescMessagePart with its PicTitleDescView; a click calls
 * the view's onItemClicked with that item and the clicked view, so each bound item needs its own
 * listener instance.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.PicTitleDescMessagePart;

final class PicTitleDescClickListener implements View.OnClickListener {
    private final PicTitleDescView view;
    private final PicTitleDescMessagePart item;

    private PicTitleDescClickListener(PicTitleDescView view, PicTitleDescMessagePart item) {
        this.view = view;
        this.item = item;
    }

    public static View.OnClickListener create(PicTitleDescView view, PicTitleDescMessagePart item) {
        return new PicTitleDescClickListener(view, item);
    }

    @Override
    public void onClick(View v) {
        this.view.onItemClicked(this.item, v);
    }
}
