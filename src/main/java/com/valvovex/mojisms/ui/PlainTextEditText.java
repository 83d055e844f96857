/*
 * An emoji edit text whose paste handling turns a single pasted object placeholder into the
 * clipboard's plain text, leaving other context-menu actions to the base class.
 */
package com.valvovex.mojisms.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import com.valvovex.mojisms.ui.emoji.EmojiEditText;

public class PlainTextEditText extends EmojiEditText {

    public PlainTextEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {
        if (id == android.R.id.paste) {
            // A pasted object placeholder is replaced by the clipboard's plain text
            final int startPos = getSelectionStart();
            boolean result = super.onTextContextMenuItem(id);
            CharSequence newText = getText();
            int selectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();
            // For example, a paste at 4 that leaves the cursor at 5 with U+FFFC at index 4
            // replaces the range 4 to 5 with the clip text, and for "hi" both selection ends
            // become 6.
            if (selectionStart - startPos == 1 && newText.charAt(selectionStart - 1) == '\uFFFC') {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = clipboard.getPrimaryClip();
                if (data != null) {
                    // Only the first clipboard item is used.
                    final ClipData.Item item = data.getItemAt(0);
                    final StringBuilder stringBuilder = new StringBuilder(newText);
                    final String itemText = item.getText().toString();
                    stringBuilder.replace(startPos, selectionStart, itemText);
                    newText = stringBuilder.toString();
                    // selections are now behind replacement string
                    selectionEnd = startPos + itemText.length();
                    selectionStart = selectionEnd;
                }
            }
                // Every paste rewrites the whole text as a plain String, which drops any spans,
                // and then restores the computed selection.
                setText(newText.toString(), BufferType.EDITABLE);
                setSelection(selectionStart, selectionEnd);
                return result;
        }

        return super.onTextContextMenuItem(id);
    }
}
