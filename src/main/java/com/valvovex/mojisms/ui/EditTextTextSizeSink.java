/*
 * Forwards every string received through StringCallback to applyTextSize on the single
 * MojiEditText fixed at construction, with no parsing or validation of its own.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class EditTextTextSizeSink implements StringCallback {
    private final MojiEditText customFontEditText;

    private EditTextTextSizeSink(MojiEditText  customFontEditText) {
        this.customFontEditText=customFontEditText;
    }

    public static StringCallback create(MojiEditText customFontEditText) {
        return new EditTextTextSizeSink(customFontEditText);
    }

    @Override
    public void accept(String theme) {
        this.customFontEditText.applyTextSize(theme);
    }
}
