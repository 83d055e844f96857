/*
 * Text view that turns emoji in any text it is given into spans before showing it. Each setText
 * call copies the text into a SpannableStringBuilder, runs EmojiSpanProcessor on it with the
 * current size, spacing and original-size flag, and stores the processor's result in
 * isSingleEmoji. The size, spacing and flag setters only store values, so they take effect on the
 * next setText. The constructors read the size from attributes and then set the current text again
 * to apply it.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvovex.mojisms.ResourceIds;
import com.valvovex.mojisms.ui.MojiTextView;

public class EmojiTextView extends MojiTextView {
    private int emojiSize;
    /**
     * Horizontal and vertical spacing, zero until setEmojiSpacing is called, passed to the
     * processor on each setText.
     */
    private int emojiSpacingX;
    private int emojiSpacingY;
    private boolean isUseOriginalSize = false;
    private boolean isSingleEmoji;

    public EmojiTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * With no attributes the size is the current text size; otherwise index 0 of the styleable
     * array is read as a dimension and truncated to whole pixels.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.ArcMenuStyleable.emoji);
            try {
                float defaultEmojiSize = getTextSize();
                emojiSize = (int) a.getDimension(0, defaultEmojiSize);
            } finally {
                a.recycle();
            }
        }
        // Going through setText again processes text that was already present with the size just
        // read.
        setText(getText());
    }

    public void setEmojiSpacing(int spacingX, int spacingY) {
        this.emojiSpacingX = spacingX;
        this.emojiSpacingY = spacingY;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text == null) {
            // Null is treated as empty text so the builder always has a source.
            text = "";
        }

        // Spans go onto a new builder, so the caller's CharSequence is left without them.
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        isSingleEmoji = EmojiSpanProcessor.applyEmojiSpans(getContext(), span, emojiSize,
                isUseOriginalSize, emojiSpacingX, emojiSpacingY, false);

        super.setText(span, type);
    }

    public void setEmojiSize(int size) {
        this.emojiSize = size;
    }

    public int getSize() {
        return emojiSize;
    }

    public boolean getIsUseOriginalSize() {
        return isUseOriginalSize;
    }

    public void setIsUseOriginalSize(boolean isUseOriginalSize) {
        this.isUseOriginalSize = isUseOriginalSize;
    }

    public boolean getIsSingleEmoji() {
        return isSingleEmoji;
    }

    public void setIsSingleEmoji(boolean isSingleEmoji) {
        this.isSingleEmoji = isSingleEmoji;
    }
}
