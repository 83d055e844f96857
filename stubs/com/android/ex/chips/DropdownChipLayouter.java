// Stand-in for the platform chips library's com.android.ex.chips.DropdownChipLayouter (Messaging version, not published).
package com.android.ex.chips;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Builds the dropdown rows of recipients: name in android.R.id.title, destination in
 * android.R.id.text1, label in android.R.id.text2, photo in android.R.id.icon.
 */
public class DropdownChipLayouter {

    public enum AdapterType {
        BASE_RECIPIENT,
        RECIPIENT_ALTERNATES,
        SINGLE_RECIPIENT
    }

    private final LayoutInflater mInflater;

    public DropdownChipLayouter(LayoutInflater inflater, Context context) {
        mInflater = inflater;
    }

    public View bindView(View convertView, ViewGroup parent, RecipientEntry entry, int position,
            AdapterType type, String constraint, StateListDrawable deleteDrawable) {
        CharSequence[] styled = getStyledResults(constraint, entry.getDisplayName(),
                entry.getDestination());
        View view = reuseOrInflateView(convertView, parent, type);
        setText(view, android.R.id.title, styled[0]);
        setText(view, android.R.id.text1, styled[1]);
        setText(view, android.R.id.text2, entry.getDestinationLabel());
        View icon = view.findViewById(android.R.id.icon);
        if (icon instanceof ImageView) {
            bindIconToView(type == AdapterType.BASE_RECIPIENT || entry.isFirstLevel(), entry,
                    (ImageView) icon, type);
        }
        return view;
    }

    private static void setText(View row, int id, CharSequence text) {
        View view = row.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    protected View reuseOrInflateView(View convertView, ViewGroup parent, AdapterType type) {
        int layout = type == AdapterType.BASE_RECIPIENT
                ? getItemLayoutResId(type) : getAlternateItemLayoutResId(type);
        return convertView != null ? convertView : mInflater.inflate(layout, parent, false);
    }

    /** Each result with the first occurrence of constraint in bold. */
    protected CharSequence[] getStyledResults(String constraint, String... results) {
        CharSequence[] styled = new CharSequence[results.length];
        String lowerConstraint = constraint == null ? "" : constraint.toLowerCase(Locale.getDefault());
        for (int i = 0; i < results.length; i++) {
            String result = results[i];
            int start = result == null || lowerConstraint.isEmpty()
                    ? -1 : result.toLowerCase(Locale.getDefault()).indexOf(lowerConstraint);
            if (start < 0) {
                styled[i] = result;
            } else {
                SpannableString span = new SpannableString(result);
                span.setSpan(new StyleSpan(Typeface.BOLD), start, start + lowerConstraint.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styled[i] = span;
            }
        }
        return styled;
    }

    /** Shows the entry's photo bytes when showImage is set and they are loaded. */
    protected void bindIconToView(boolean showImage, RecipientEntry entry, ImageView view,
            AdapterType type) {
        byte[] photo = showImage ? entry.getPhotoBytes() : null;
        if (photo != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        } else {
            view.setImageDrawable(null);
        }
        view.setVisibility(showImage ? View.VISIBLE : View.GONE);
    }

    protected int getItemLayoutResId(AdapterType type) {
        return android.R.layout.simple_list_item_2;
    }

    protected int getAlternateItemLayoutResId(AdapterType type) {
        return android.R.layout.simple_list_item_2;
    }
}
