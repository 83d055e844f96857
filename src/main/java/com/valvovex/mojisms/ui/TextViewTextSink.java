/*
 * Adapts a MojiTextView to StringCallback: every string passed to accept goes straight to the
 * view's applyTextColor without being parsed or stored.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class TextViewTextSink implements StringCallback {
    private final MojiTextView mojiTextView;

    private TextViewTextSink(MojiTextView mojiTextView) {
        this.mojiTextView = mojiTextView;
    }

    public static StringCallback create(MojiTextView  mojiTextView) {
        return new TextViewTextSink(mojiTextView);
    }

    @Override
    public void accept(String theme) {
        this.mojiTextView.applyTextColor(theme);
    }
}
