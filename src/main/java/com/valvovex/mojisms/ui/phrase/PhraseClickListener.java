/*
 * Holds a PhraseActivity, a phrase and an image view, all captured through create, which is the
 * only way to build one because the constructor is private. Each click is turned into a call on
 * that activity, and the same three values are reused for every click.
 */
package com.valvovex.mojisms.ui.phrase;

import android.view.View;
import android.widget.ImageView;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

final class PhraseClickListener implements View.OnClickListener {
    private final PhraseActivity activity;
    private final Phrase phrase;
    private final ImageView imageView;

    private PhraseClickListener(PhraseActivity activity, Phrase phrase, ImageView imageView) {
        this.activity = activity;
        this.phrase = phrase;
        this.imageView = imageView;
    }

    public static View.OnClickListener create(PhraseActivity activity, Phrase phrase, ImageView imageView) {
        return new PhraseClickListener(activity, phrase, imageView);
    }

    @Override
    public void onClick(View view) {
        // Forwards the phrase and image view fixed at creation, plus the clicked view, to
        // PhraseActivity.onAddClicked.
        activity.onAddClicked(phrase, imageView, view);
    }
}
