/*
 * Editable text field that turns emoji in its text into spans through EmojiSpanProcessor, sized by
 * emojiSize, whenever the text changes. The constructors read emojiSize from the view's
 * attributes, then set the current text again so existing content is processed with it.
 * onTextChanged processes the whole Editable in place and keeps the processor's result in
 * isSingleEmoji. insertEmoji and backspace both edit the content, so their changes come back
 * through onTextChanged.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.valvovex.mojisms.ResourceIds;
import com.valvovex.mojisms.ui.MojiEditText;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;

public class EmojiEditText extends MojiEditText {
    /**
     * Pixel size passed to the span processor; setEmojiSize only stores it, so it applies to text
     * changed afterward.
     */
    private int emojiSize;
    private boolean isSingleEmoji = false;

    public EmojiEditText(Context context) {
        super(context);
        readAttributes(null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * With no attributes the size is the current text size; otherwise index 0 of the styleable
     * array is read as a dimension, with the text size as default, and truncated, so 42.7 px
     * becomes 42.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiSize = (int) getTextSize();
        }else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.ArcMenuStyleable.emoji);
            try {
                float defaultEmojiSize = getTextSize();
                emojiSize = (int)a.getDimension(0, defaultEmojiSize);
            } finally {
                a.recycle();
            }
        }
        // Setting the text again makes onTextChanged run with the size just read.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Spans are applied to the live Editable, across all of its text rather than just the
        // range described by start and lengthAfter.
        isSingleEmoji = EmojiSpanProcessor.applyEmojiSpans(getContext(), getText(), emojiSize,
                false, 0, 0, true);
    }


    public void setEmojiSize(int size) {
        this.emojiSize = size;
    }

    public void backspace() {
        // Only a key-down event is built and dispatched, with zero times, repeat count, meta
        // state, device and scan code.
        KeyEvent backEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,6);
        dispatchKeyEvent(backEvent);
    }

    public void insertEmoji(Emoji emoji) {
        if (emoji == null) {
            return;
        }

        int start = getSelectionStart();
        int end = getSelectionEnd();
        // A negative selection start means there is no cursor, so the emoji goes at the end;
        // otherwise min and max order a backward selection, e.g. start 5 and end 2 replace
        // characters 2 to 5.
        if (start < 0) {
            append(emoji.getText());
        } else {
            getText().replace(Math.min(start, end), Math.max(start, end),
                    emoji.getText(), 0, emoji.getText().length());
        }
    }

    public boolean getIsSingleEmoji() {
        return isSingleEmoji;
    }

    public void setIsSingleEmoji(boolean isSingleEmoji) {
        this.isSingleEmoji = isSingleEmoji;
    }
}
