/*
 * StringCallback that passes each accepted string to refreshDrawable on the MojiImageView given to
 * create; it keeps no state besides that reference.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class ImageViewSink implements StringCallback {
    private final MojiImageView imageView;

    private ImageViewSink(MojiImageView imageView) {
        this.imageView = imageView;
    }

    public static StringCallback create(MojiImageView imageView) {
        return new ImageViewSink(imageView);
    }

    @Override
    public void accept(String theme) {
        this.imageView.refreshDrawable(theme);
    }
}
