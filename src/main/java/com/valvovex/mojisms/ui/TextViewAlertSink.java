package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Callback that hands each theme string to updateTextSize on the text view it was created with.
 */
final class TextViewAlertSink implements StringCallback {
    private final MojiTextView mojiTextView;

    private TextViewAlertSink(MojiTextView  mojiTextView) {
        this.mojiTextView=mojiTextView;
    }

    public static StringCallback create(MojiTextView mojiTextView) {
        return new TextViewAlertSink(mojiTextView);
    }

    @Override
    public void accept(String theme) {
        this.mojiTextView.updateTextSize(theme);
    }
}
