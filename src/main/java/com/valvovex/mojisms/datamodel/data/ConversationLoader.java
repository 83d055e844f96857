package com.valvovex.mojisms.datamodel.data;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.action.BlockAction;
import com.valvovex.mojisms.datamodel.action.ConversationPrefs;
import com.valvovex.mojisms.datamodel.action.ParticipantUpdateAction;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Lease;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one conversation and its participants for the conversation settings screens, and stores
 * the settings changed there. Results reach the callback only while the binding that started the
 * load still holds this loader.
 */
public class ConversationLoader extends Lease implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int CONVERSATION_LOADER = 1;
    private static final int PARTICIPANTS_LOADER = 2;
    private static final String BINDING_NAME = "binding_name";

    /**
     * Receives the loaded conversation (a cursor of one row of the conversation list view) and
     * its participants.
     */
    public abstract static class ConversationLoaderCallback {
        public void onCursorLoaded(ConversationLoader loader, Cursor cursor) {
        }

        public void onParticipantsLoaded(ConversationLoader loader, List<Participant> participants) {
        }
    }

    private final Context context;
    private final String conversationId;
    private ConversationLoaderCallback callback;
    private LoaderManager loaderManager;
    private final List<Participant> participants = new ArrayList<>();

    public ConversationLoader(final Context context, final String conversationId,
                              final ConversationLoaderCallback callback) {
        this.context = context;
        this.conversationId = conversationId;
        this.callback = callback;
    }

    /**
     * Starts loading for the binding's owner.
     */
    public void start(final LoaderManager loaderManager,
                      final DataLoader<ConversationLoader> binding) {
        this.loaderManager = loaderManager;
        final Bundle args = new Bundle();
        args.putString(BINDING_NAME, binding.getName());
        loaderManager.initLoader(CONVERSATION_LOADER, args, this);
        loaderManager.initLoader(PARTICIPANTS_LOADER, args, this);
    }

    public void attach(final LoaderManager loaderManager,
                       final DataLoader<ConversationLoader> binding) {
        start(loaderManager, binding);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final String bindingName = args.getString(BINDING_NAME);
        if (id == CONVERSATION_LOADER) {
            return new BoundCursorLoader(context, bindingName,
                    MessagingContentProvider.buildConversationUri(conversationId), null);
        }
        return new BoundCursorLoader(context, bindingName,
                MessagingContentProvider.getThreadUri(conversationId), Participant.Projection.COLUMNS);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (!matches(((BoundCursorLoader) loader).bindingName) || callback == null) {
            return;
        }
        if (loader.getId() == CONVERSATION_LOADER) {
            callback.onCursorLoaded(this, cursor);
        } else {
            participants.clear();
            if (cursor != null) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    final Participant participant = Participant.fromCursor(cursor);
                    if (!participant.isSelf()) {
                        participants.add(participant);
                    }
                }
            }
            callback.onParticipantsLoaded(this, participants);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    @Override
    protected void onRelease() {
        callback = null;
        if (loaderManager != null) {
            loaderManager.destroyLoader(CONVERSATION_LOADER);
            loaderManager.destroyLoader(PARTICIPANTS_LOADER);
            loaderManager = null;
        }
    }

    // Settings; each applies only while the binding holds this loader.

    public void setVibrate(final DataLoader<ConversationLoader> binding, final boolean vibrate) {
        if (matches(binding.getName())) {
            ConversationPrefs.setVibrate(conversationId, vibrate);
        }
    }

    public void setSaveConversation(final DataLoader<ConversationLoader> binding, final boolean save) {
        if (matches(binding.getName())) {
            ConversationPrefs.setSaveConversation(conversationId, save);
        }
    }

    public void setNotification(final DataLoader<ConversationLoader> binding,
                                final boolean enabled) {
        if (matches(binding.getName())) {
            ConversationPrefs.setMuted(conversationId, !enabled);
        }
    }

    public void setSoundUri(final DataLoader<ConversationLoader> binding, final String soundUri) {
        if (matches(binding.getName())) {
            ConversationPrefs.setSound(conversationId, soundUri);
        }
    }

    /**
     * @param background the chosen background's id
     */
    public void setResultData(final DataLoader<ConversationLoader> binding, final String background) {
        if (matches(binding.getName())) {
            ConversationPrefs.setBackground(conversationId, background);
        }
    }

    /**
     * The participant was saved as (or added to) a contact: participants are refreshed from the
     * contacts.
     */
    public void setPickedUri(final DataLoader<ConversationLoader> binding, final String contactUri) {
        if (matches(binding.getName())) {
            ParticipantUpdateAction.start();
        }
    }

    /**
     * Blocks or unblocks the conversation's participants.
     */
    public void setBlocked(final DataLoader<ConversationLoader> binding, final boolean blocked) {
        if (matches(binding.getName())) {
            for (final Participant participant : participants) {
                BlockAction.setBlocked(participant.getNormalizedDestination(), blocked,
                        conversationId, null);
            }
        }
    }

    /**
     * Marks the conversation's participants as favourite contacts.
     */
    public void setFavorite(final DataLoader<ConversationLoader> binding, final boolean favorite) {
        if (matches(binding.getName())) {
            ConversationPrefs.setFavorite(conversationId, favorite);
        }
    }

    private static class BoundCursorLoader extends CursorLoader {
        final String bindingName;

        BoundCursorLoader(final Context context, final String bindingName,
                          final Uri uri, final String[] projection) {
            super(context, uri, projection, null, null, null);
            this.bindingName = bindingName;
        }
    }
}
