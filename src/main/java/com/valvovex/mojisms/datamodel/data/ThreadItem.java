/*
 * Presents one Participant as a DataItem. Every display value is read once in the constructor and
 * the getters just return it. getIntent always returns null.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.action.BlockAction;
import com.valvovex.mojisms.datamodel.action.Notifier;
import com.valvovex.mojisms.util.AvatarUris;

public class ThreadItem extends DataItem {
    private final Uri uri;
    private final long timestamp;
    private final String sender;
    private final String preview;
    private final String title;
    private final String subtitle;

    public ThreadItem(Participant entry) {
        uri = AvatarUris.forParticipant(entry);
        timestamp = entry.getTimestamp();
        sender = entry.getSenderName();
        // preview holds the entry's getName value, and openConversation passes it on.
        preview = entry.getName();

        // With an empty display name, the number is the title and there is no subtitle. Otherwise
        // the display name is the title and the number becomes the subtitle only for non-group
        // entries, so a named group gets a null subtitle.
        if (TextUtils.isEmpty(entry.getDisplayName())) {
            title = entry.getNumber();
            subtitle = null;
        } else {
            title = entry.getDisplayName();
            subtitle = !entry.isGroup() ? entry.getNumber() : null;
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public String getPreview() {
        return preview;
    }

    public void openConversation(Context context) {
        // Calls BlockAction.setBlocked with the preview value, false, null and a Notifier for the
        // context; nothing else happens here.
        BlockAction.setBlocked(preview, false, null, Notifier.from(context));
    }
}
