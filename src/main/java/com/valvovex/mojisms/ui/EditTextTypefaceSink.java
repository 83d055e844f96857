/*
 * Lets a MojiEditText act as a StringCallback: accept hands each incoming string to the edit
 * text's applyTypeface, and the target view cannot change after create.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class EditTextTypefaceSink implements StringCallback {
    private final MojiEditText customFontEditText;

    private EditTextTypefaceSink(MojiEditText  customFontEditText) {
        this.customFontEditText=customFontEditText;
    }

    public static StringCallback create(MojiEditText customFontEditText) {
        return new EditTextTypefaceSink(customFontEditText);
    }

    @Override
    public void accept(String theme) {
        this.customFontEditText.applyTypeface(theme);
    }
}
