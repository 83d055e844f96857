/*
 * StringCallback wrapper whose accept hands each incoming string to updateTextSize on a single
 * MojiTextView, fixed when create builds the instance through the private constructor.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class TextViewTextSizeSink implements StringCallback {
    private final MojiTextView mojiTextView;

    private TextViewTextSizeSink(MojiTextView  mojiTextView) {
        this.mojiTextView=mojiTextView;
    }

    public static StringCallback create(MojiTextView mojiTextView) {
        return new TextViewTextSizeSink(mojiTextView);
    }

    @Override
    public void accept(String theme) {
        this.mojiTextView.updateTextSize(theme);
    }
}
