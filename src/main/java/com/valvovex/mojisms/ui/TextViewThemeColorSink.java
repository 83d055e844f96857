/*
 * Forwards each string received as a StringCallback to applyThemeTextColor on the wrapped
 * MojiTextView; the view reference is final and is set only through create.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class TextViewThemeColorSink implements StringCallback {
    private final MojiTextView textView;

    private TextViewThemeColorSink(MojiTextView textView) {
        this.textView = textView;
    }

    public static StringCallback create(MojiTextView textView) {
        return new TextViewThemeColorSink(textView);
    }

    @Override
    public void accept(String theme) {
        this.textView.applyThemeTextColor(theme);
    }
}
