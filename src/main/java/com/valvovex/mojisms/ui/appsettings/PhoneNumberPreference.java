/*
 * Shows an editable phone number setting that falls back to a default number, formatting and
 * normalizing through the AppSettings instance for `simSlot`. When bound, the summary shows the
 * stored text, or the default when the text is empty, or a fixed resource string when both are
 * empty. The edit dialog is prefilled with the normalized default when nothing is stored, and its
 * input is limited to phone characters. Confirming a number that normalizes to the same value as
 * the default stores an empty string instead, so the stored value stays empty and the display
 * keeps following the default.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.content.Context;
import android.preference.EditTextPreference;
import android.support.v4.text.BidiFormatter;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.AppSettings;

public class PhoneNumberPreference extends EditTextPreference {
    private String defaultNumber = "";
    private int simSlot;

    public PhoneNumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        String number = getText();

        if (TextUtils.isEmpty(number)) {
            number = defaultNumber;
        }

        String summary;
        if (TextUtils.isEmpty(number)) {
            summary = getContext().getString(R.string.li);
        } else {
            final AppSettings appSettings = AppSettings.forSimSlot(simSlot);
            summary = appSettings.formatNumber(number);
        }

        // Wrapping with a left-to-right heuristic keeps the digits and signs of a number in order
        // when the surrounding layout is right-to-left.
        summary = BidiFormatter.getInstance().unicodeWrap(summary, TextDirectionHeuristicsCompat.LTR);
        setSummary(summary);
        // The summary is set before the superclass binds the view, so the bound view shows the
        // text just built.
        super.onBindView(view);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        if (TextUtils.isEmpty(getText())
                && !TextUtils.isEmpty(defaultNumber)) {
            final BidiFormatter formatter = BidiFormatter.getInstance();
            // The default is shown only when nothing is stored, so a number the user saved is
            // never overwritten in the editor.
            String normalizedDefaultNumber = AppSettings.forSimSlot(simSlot)
                    .normalizeNumber(defaultNumber);
            normalizedDefaultNumber = formatter.unicodeWrap(normalizedDefaultNumber,
                    TextDirectionHeuristicsCompat.LTR);
            getEditText().setText(normalizedDefaultNumber);
        }

        getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // If the default number is entered, then instead just reset to default.
        if (positiveResult && defaultNumber != null) {
            final String number = getEditText().getText().toString();
            final AppSettings appSettings = AppSettings.forSimSlot(simSlot);
            // Both sides go through normalizeNumber, so any input that normalizes to the same
            // value as the default counts as the default.
            if (appSettings.normalizeNumber(number).equals(
                    appSettings.normalizeNumber(defaultNumber))) {
                // Storing "" and returning skips super.onDialogClosed, so the typed text itself is
                // never persisted.
                setText("");
                return;
            }
        }
        super.onDialogClosed(positiveResult);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // notifyChanged makes the preference rebind, which runs onBindView again and rebuilds the
        // summary from the new text.
        notifyChanged();
    }
}
