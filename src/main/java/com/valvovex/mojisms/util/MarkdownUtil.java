package com.valvovex.mojisms.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders the light markdown of message text: **bold**, *italic* and ~~strikethrough~~.
 */
public final class MarkdownUtil {
    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    private static final Pattern ITALIC = Pattern.compile("\\*(.+?)\\*");
    private static final Pattern STRIKETHROUGH = Pattern.compile("~~(.+?)~~");
    private static final int STRIKE = -1;

    private MarkdownUtil() {
    }

    /**
     * The text with the marked parts styled and the marks removed; null for null.
     */
    public static CharSequence parse(final CharSequence text) {
        if (text == null) {
            return null;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        apply(builder, BOLD, 2, Typeface.BOLD);
        apply(builder, ITALIC, 1, Typeface.ITALIC);
        apply(builder, STRIKETHROUGH, 2, STRIKE);
        return builder;
    }

    /**
     * Styles each match of the pattern and removes its marks of the given length on both sides.
     *
     * @param style a Typeface style, or STRIKE
     */
    private static void apply(final SpannableStringBuilder builder, final Pattern pattern,
            final int markLength, final int style) {
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            builder.delete(end - markLength, end);
            builder.delete(start, start + markLength);
            final Object span = style == STRIKE ? new StrikethroughSpan() : new StyleSpan(style);
            builder.setSpan(span, start, end - 2 * markLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            matcher = pattern.matcher(builder);
        }
    }
}
