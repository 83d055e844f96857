/*
 * StringCallback over a MojiEditText: each string given to accept goes unchanged to the edit
 * text's applyTextColors, and one instance can serve repeated updates for the same field.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class EditTextTextSink implements StringCallback {
    private final MojiEditText customFontEditText;

    private EditTextTextSink(MojiEditText  customFontEditText) {
        this.customFontEditText=customFontEditText;
    }

    public static StringCallback create(MojiEditText customFontEditText) {
        return new EditTextTextSink(customFontEditText);
    }

    @Override
    public void accept(String theme) {
        this.customFontEditText.applyTextColors(theme);
    }
}
