package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ContactDataSet;
import com.valvovex.mojisms.datamodel.data.ConversationCreator;
import com.valvovex.mojisms.datamodel.data.ConversationLoader;
import com.valvovex.mojisms.datamodel.data.ConversationParticipant;
import com.valvovex.mojisms.datamodel.data.ConversationSettings;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.ImageSource;
import com.valvovex.mojisms.datamodel.data.MediaLoader;
import com.valvovex.mojisms.datamodel.data.MediaStoreCursor;

/**
 * The data layer of the running app.
 */
public class DataManagerImpl extends DataManager {
    private final Context context;
    private final DataModel database;
    private volatile String activeConversationId;

    public DataManagerImpl(final Context context) {
        this.context = context;
        this.database = new DataModel(EventBubbleLayout.getInstance(context));
    }

    @Override
    public void initialize() {
        refreshIfNeeded();
    }

    @Override
    public DataModel getDatabase() {
        return database;
    }

    @Override
    public void refreshIfNeeded() {
        ConversationDao.createSelfParticipant(database, -1);
    }

    @Override
    public void setActiveConversation(final String conversationId) {
        activeConversationId = conversationId;
    }

    @Override
    public boolean isConversationActive(final String conversationId) {
        return conversationId != null && conversationId.equals(activeConversationId);
    }

    @Override
    public boolean isOptedOut(final String conversationId) {
        final Cursor cursor = database.query("conversations", new String[]{"notification_enabled"},
                "_id=?", new String[]{conversationId}, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public ChipEntry createChipEntry() {
        return new ChipEntry();
    }

    @Override
    public ConversationParticipant createParticipant() {
        return new ConversationParticipant();
    }

    @Override
    public MediaStoreCursor createMediaStoreCursor() {
        return new MediaStoreCursor();
    }

    @Override
    public ContactDataSet createContactDataSet(final Context context,
                                               final ContactDataSet.ContactDataListener listener) {
        return new ContactDataSet(context, listener);
    }

    @Override
    public ConversationCreator createConversationCreator(
            final ConversationCreator.ContactOperationCallback callback) {
        return new ConversationCreator(callback);
    }

    @Override
    public DraftMessage createDraft(final String conversationId) {
        return new DraftMessage(conversationId);
    }

    @Override
    public MediaLoader createMediaLoader(final MediaLoader.MediaLoadListener listener) {
        return new MediaLoader(context, listener);
    }

    @Override
    public ImageSource createVCardData(final Context context, final Uri vCardUri) {
        return new ImageSource(context, vCardUri);
    }

    @Override
    public ImageSource getImageSource(final Context context, final ImageData data) {
        return new ImageSource(context, data);
    }

    @Override
    public ConversationSettings getConversationSettings(final Context context) {
        return new ConversationSettings(context);
    }

    @Override
    public ConversationLoader loadConversation(final String conversationId, final Context context,
                                               final ConversationLoader.ConversationLoaderCallback callback) {
        return new ConversationLoader(context, conversationId, callback);
    }

    @Override
    public ConversationLoader loadRecipients(final String conversationId, final Context context,
                                             final ConversationLoader.ConversationLoaderCallback callback) {
        return new ConversationLoader(context, conversationId, callback);
    }
}
