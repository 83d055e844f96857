/*
 * StringCallback that forwards each accepted string to tintBackground on the wrapped
 * MojiBackgroundImageView, keeping no state besides that view reference.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class BackgroundImageSink implements StringCallback {
    private final MojiBackgroundImageView view;

    private BackgroundImageSink(MojiBackgroundImageView view) {
        this.view = view;
    }

    public static StringCallback create(MojiBackgroundImageView view) {
        return new BackgroundImageSink(view);
    }

    @Override
    public void accept(String theme) {
        this.view.tintBackground(theme);
    }
}
