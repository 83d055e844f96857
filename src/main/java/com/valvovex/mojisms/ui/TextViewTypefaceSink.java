/*
 * StringCallback over a MojiTextView: accept passes every string unchanged to updateTypeface, so
 * typeface updates can reach the view through any code that takes a StringCallback.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class TextViewTypefaceSink implements StringCallback {
    private final MojiTextView mojiTextView;

    private TextViewTypefaceSink(MojiTextView mojiTextView) {
        this.mojiTextView = mojiTextView;
    }

    public static StringCallback create(MojiTextView mojiTextView) {
        return new TextViewTypefaceSink(mojiTextView);
    }

    @Override
    public void accept(String theme) {
        this.mojiTextView.updateTypeface(theme);
    }
}
