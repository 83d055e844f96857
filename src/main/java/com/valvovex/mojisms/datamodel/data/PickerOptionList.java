/*
 * Builds picker options from a list of participants and keeps the selected one apart from the
 * rest. replaceOptions rebuilds both the list and the selected slot from scratch. findOption looks
 * in the selected slot first and then in the list, and hasOptions counts either. Each option is a
 * fixed snapshot of a participant's id, avatar URIs, label, display position and description.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List of all valid options for the picker
 */
public class PickerOptionList {
    public static class PickerOption {
        public final String id;
        public final Uri imageUri;
        public final Uri thumbnailUri;
        public final String title;
        public final int position;
        public final String description;

        private PickerOption(final String id, final Uri imageUri, final Uri thumbnailUri,
                             final String title, final int position, final String description) {
            this.id = id;
            this.imageUri = imageUri;
            this.thumbnailUri = thumbnailUri;
            this.title = title;
            this.position = position;
            this.description = description;
        }

        /**
         * The participant must be selectable and available; otherwise the check throws, and
         * replaceOptions stops with its list only partly rebuilt.
         */
        static PickerOption create(final Participant participant, final Context context) {
            Preconditions.checkState(participant.isSelectable());
            Preconditions.checkState(participant.isAvailable());

            final int position = participant.getPosition();
            // The position is formatted in the default locale and fed into both avatar URIs; for
            // example, 2 becomes "2".
            final String positionNumber = String.format(Locale.getDefault(), "%d", position);

            final String rawParticipantText = participant.getLabel();
            // A null or empty label falls back to a resource string formatted with the position.
            final String participantText = TextUtils.isEmpty(rawParticipantText) ?
                    context.getString(R.string.ko, position) : rawParticipantText;

            // The image and thumbnail URIs differ only in the third flag, and the stored position
            // is the display position rather than the one used for the label.
            return new PickerOption(participant.getId(),
                    AvatarUris.forParticipantOverride(participant, positionNumber, false, false),
                    AvatarUris.forParticipantOverride(participant, positionNumber, true, false),
                    participantText, participant.getDisplayPosition(), participant.getDescription());
        }
    }

    private final List<PickerOption> options = new ArrayList<>();
    private PickerOption selectedOption;
    private final Context context;

    public PickerOptionList(final Context context) {
        this.context = context;
    }

    /**
     * Clears first so options never pile up across calls; if several participants are selected,
     * the last one holds the selected slot.
     */
    public void replaceOptions(List<Participant> participants) {
        options.clear();
        selectedOption = null;
        for (final Participant participant : participants) {
            final PickerOption option = PickerOption.create(participant, context);
            if (!participant.isSelected()) {
                options.add(option);
            } else {
                selectedOption = option;
            }
        }
    }

    /**
     * Returns the live list, which the next replaceOptions clears and refills.
     */
    public List<PickerOption> getOptions() {
        return options;
    }

    /**
     * Ids are compared with TextUtils.equals, so null matches null. When the selected option
     * matches, excludeSelected returns null without searching the list.
     */
    public PickerOption findOption(final String id, final boolean excludeSelected) {
        if (selectedOption != null && TextUtils.equals(id, selectedOption.id)) {
            return excludeSelected ? null : selectedOption;
        }
        for (final PickerOption option : options) {
            if (TextUtils.equals(id, option.id)) {
                return option;
            }
        }
        return null;

    }

    public boolean hasOptions() {
        return !options.isEmpty() || selectedOption != null;
    }
}
