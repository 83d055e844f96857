package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.DropdownChipLayouter;
import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.util.AppSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The recipients box: each chosen recipient shows as a highlighted name ("chip"), followed by the
 * text being typed, which the dropdown completes from the contacts. Picking a suggestion, or
 * typing an address and pressing enter or ",", adds a chip; delete in front of the typed text
 * removes the last chip.
 */
public class ContactRecipientAutoCompleteView extends AppCompatMultiAutoCompleteTextView {
    /**
     * Hears when the chips change.
     */
    public interface ChipContactListener {
        void onSelectionChanged(int oldCount, int newCount);

        void onRecipientCountChanged(int count);

        void onRecipientsCleared();
    }

    private final List<RecipientEntry> chips = new ArrayList<>();
    private ChipContactListener listener;
    private BaseRecipientAdapter adapter;
    private DropdownChipLayouter layouter;

    public ContactRecipientAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
        setOnItemClickListener((parent, view, position, id) ->
                addChip((RecipientEntry) parent.getItemAtPosition(position)));
        setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                handleText(getTypedText());
                return true;
            }
            return false;
        });
    }

    public void setContactChipsListener(final ChipContactListener listener) {
        this.listener = listener;
    }

    /**
     * How the dropdown's rows are drawn; applies to the adapter set before or after.
     */
    public void setDropdownChipLayouter(final DropdownChipLayouter layouter) {
        this.layouter = layouter;
        if (adapter != null) {
            adapter.setDropdownChipLayouter(layouter);
        }
    }

    @Override
    public <T extends android.widget.ListAdapter & android.widget.Filterable> void setAdapter(
            final T adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseRecipientAdapter) {
            this.adapter = (BaseRecipientAdapter) adapter;
            if (layouter != null) {
                this.adapter.setDropdownChipLayouter(layouter);
            }
        }
    }

    /**
     * A suggestion was picked: the chip is added by the item click, the typed text goes.
     */
    @Override
    protected void replaceText(final CharSequence text) {
    }

    public void addChip(final RecipientEntry entry) {
        if (entry == null || containsDestination(entry.getDestination())) {
            render();
            return;
        }
        final int oldCount = chips.size();
        chips.add(entry);
        render();
        notifyChanged(oldCount);
    }

    public void removeChip(final RecipientEntry entry) {
        final int oldCount = chips.size();
        for (int i = chips.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(normalize(chips.get(i).getDestination()),
                    normalize(entry.getDestination()))) {
                chips.remove(i);
            }
        }
        if (chips.size() != oldCount) {
            render();
            notifyChanged(oldCount);
        }
    }

    public void clearChips() {
        final int oldCount = chips.size();
        chips.clear();
        render();
        if (oldCount > 0) {
            notifyChanged(oldCount);
        }
        if (listener != null) {
            listener.onRecipientsCleared();
        }
    }

    /**
     * Typed text that is an address becomes a chip.
     */
    public void handleText(final String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        final String destination = text.trim();
        addChip(RecipientEntry.constructGeneratedEntry(destination, destination, null, true));
    }

    public ArrayList<RecipientEntry> getSelectedRecipients() {
        return new ArrayList<>(chips);
    }

    /**
     * The chips' destinations, normalised.
     */
    public Set<String> getSelectedDestinations() {
        final Set<String> destinations = new HashSet<>();
        for (final RecipientEntry chip : chips) {
            destinations.add(normalize(chip.getDestination()));
        }
        return destinations;
    }

    public ArrayList<Participant> getRecipientParticipantDataForConversationCreation() {
        final ArrayList<Participant> participants = new ArrayList<>();
        for (final RecipientEntry chip : chips) {
            participants.add(Participant.fromChip(chip));
        }
        return participants;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getTypedText().isEmpty() && !chips.isEmpty()
                && getSelectionStart() == getText().length()) {
            removeChip(chips.get(chips.size() - 1));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before,
                                 final int after) {
        super.onTextChanged(text, start, before, after);
        if (after > 0 && text.length() > 0 && text.charAt(text.length() - 1) == ','
                && start + after == text.length()) {
            final String typed = getTypedText();
            post(() -> handleText(typed.endsWith(",")
                    ? typed.substring(0, typed.length() - 1) : typed));
        }
    }

    /**
     * The text after the last chip.
     */
    private String getTypedText() {
        final Editable text = getText();
        final int chipsEnd = getChipsEnd();
        return chipsEnd <= text.length() ? text.subSequence(chipsEnd, text.length()).toString()
                .trim() : "";
    }

    private int getChipsEnd() {
        int end = 0;
        for (final RecipientEntry chip : chips) {
            end += chipLabel(chip).length() + 2;
        }
        return end;
    }

    private static String chipLabel(final RecipientEntry chip) {
        return TextUtils.isEmpty(chip.getDisplayName()) ? chip.getDestination()
                : chip.getDisplayName();
    }

    /**
     * Shows the chips as highlighted names, each followed by ", ".
     */
    private void render() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final RecipientEntry chip : chips) {
            final int start = builder.length();
            builder.append(chipLabel(chip));
            builder.setSpan(new BackgroundColorSpan(Color.argb(0x33, 0, 0, 0)), start,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(", ");
        }
        setText(builder);
        setSelection(builder.length());
    }

    private boolean containsDestination(final String destination) {
        return getSelectedDestinations().contains(normalize(destination));
    }

    private static String normalize(final String destination) {
        return AppSettings.getInstance().normalizeNumber(destination);
    }

    private void notifyChanged(final int oldCount) {
        if (listener != null) {
            listener.onSelectionChanged(oldCount, chips.size());
            listener.onRecipientCountChanged(chips.size());
        }
    }
}
