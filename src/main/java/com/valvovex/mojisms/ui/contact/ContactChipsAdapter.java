/*
 * Lays out rows of the recipient chips dropdown. bindView builds BASE_RECIPIENT rows itself: it
 * bidi-wraps the entry's name and destination as left-to-right, styles them against the query with
 * getStyledResults, and binds them into a ContactListItemView with a listener that ignores clicks.
 * Every other row type goes to DropdownChipLayouter. bindIconToView loads avatars for synchronous
 * requests on a ContactIconView from a Participant built from the chip. BASE_RECIPIENT rows use
 * layout cg and every other type uses layout c3, for normal and alternate layouts alike.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.text.BidiFormatter;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.ex.chips.DropdownChipLayouter;
import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.ContactNameFormatter;
import com.valvovex.mojisms.util.Preconditions;

public class ContactChipsAdapter extends DropdownChipLayouter {
    /**
     * Listener passed to every row bound in bindView: onContactClicked does nothing and
     * isContactChecked returns false for any contact.
     */
    private final ContactListItemView.ContactItemListener defaultListener =
            new ContactListItemView.ContactItemListener() {
                @Override
                public void onContactClicked(ChipEntry contact, ContactListItemView view) {

                }

                @Override
                public boolean isContactChecked(ChipEntry contact) {
                    return false;
                }
            };

    public ContactChipsAdapter(final LayoutInflater inflater, final Context context,
                               final ContactListItemView.ContactItemListener listener) {
        super(inflater, context);
    }

    @Override
    public View bindView(final View convertView, final ViewGroup parent,
                  final RecipientEntry entry, final int position, final AdapterType type,
                  final String query, final StateListDrawable highlightedDrawable) {
        // SINGLE_RECIPIENT and RECIPIENT_ALTERNATES both end up with layout c3, since
        // getItemLayoutResId sends every non-base type there.
        if (type != AdapterType.BASE_RECIPIENT) {
            // Single recipient rows are laid out by the base class as alternates
            return super.bindView(convertView, parent, entry, position,
                    type == AdapterType.SINGLE_RECIPIENT ? AdapterType.RECIPIENT_ALTERNATES : type,
                    query, highlightedDrawable);
        }

        // Query and destination text should be bidi-wrapped to get the correct text direction
        // when the locale direction changes
        final BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        // With the LTR heuristic, both strings are laid out left to right, so in a right-to-left
        // locale a destination such as a phone number keeps its order instead of taking the
        // surrounding direction.
        final String name = bidiFormatter.unicodeWrap(ContactNameFormatter.getName(entry),
                TextDirectionHeuristicsCompat.LTR);
        final String destination = bidiFormatter.unicodeWrap(ContactNameFormatter.getDestination(entry),
                TextDirectionHeuristicsCompat.LTR);

        View view = reuseOrInflateView(convertView, parent, type);

        // The first two styled results are bound as the row's two texts, in the same order that
        // name and destination are passed here.
        final CharSequence[] styledResults = getStyledResults(query, name, destination);
        // Holds because getItemLayoutResId() maps BASE_RECIPIENT to layout cg, the contact row layout.
        Preconditions.checkState(view instanceof ContactListItemView);
        final ContactListItemView itemView = (ContactListItemView) view;
        itemView.setImageClickHandlerDisabled(true);
        itemView.bindContact(entry, styledResults[0], styledResults[1], defaultListener,
                type == AdapterType.SINGLE_RECIPIENT);

        return view;
    }

    @Override
    protected void bindIconToView(final boolean sync, final RecipientEntry id,
                     final ImageView imageView, final AdapterType type) {
        // Only synchronous requests on a ContactIconView are handled here, with the avatar URI
        // derived from the chip's Participant; asynchronous requests and plain ImageViews fall
        // back to the base class.
        if (sync && imageView instanceof ContactIconView) {
            final ContactIconView iconView = (ContactIconView) imageView;
            iconView.setImageClickHandlerDisabled(true);
            iconView.setImageResourceUri(AvatarUris.forParticipant(
                    Participant.fromChip(id)));
        } else {
            super.bindIconToView(sync, id, imageView, type);
        }
    }

    @Override
    protected int getItemLayoutResId(final AdapterType type) {
        int layoutId;
        switch (type) {
            case BASE_RECIPIENT:
                layoutId = R.layout.cg;
                break;
            default:
                layoutId = R.layout.c3;
                break;
        }
        return layoutId;
    }


    /**
     * Uses the same layout mapping as getItemLayoutResId().
     */
    @Override
    protected int getAlternateItemLayoutResId(final AdapterType type) {
        return getItemLayoutResId(type);
    }
}
