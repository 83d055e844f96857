package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Callback that hands each theme string to updateTypeface on the text view it was created with.
 */
final class TextViewSink implements StringCallback {
    private final MojiTextView mojiTextView;

    private TextViewSink(MojiTextView mojiTextView) {
        this.mojiTextView = mojiTextView;
    }

    public static StringCallback create(MojiTextView mojiTextView) {
        return new TextViewSink(mojiTextView);
    }

    @Override
    public void accept(String theme) {
        this.mojiTextView.updateTypeface(theme);
    }
}
